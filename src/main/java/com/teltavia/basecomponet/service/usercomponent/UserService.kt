package com.teltavia.basecomponet.service.usercomponent

import com.teltavia.basecomponet.entity.IntegralData
import com.teltavia.basecomponet.http.CustomResponse

/**
 * 用户组件提供的服务
 */
interface UserService {
    /** 积分任务完成后弹出获得的积分 */
    fun showIntegralPop(response: CustomResponse<IntegralData>?)
}
