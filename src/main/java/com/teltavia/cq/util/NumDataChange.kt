/*
 * Converts notification count strings into display text: values below ten thousand stay as plain
 * digits, and larger ones are divided by 10000, formatted with a pattern from string resources,
 * and given a unit suffix. Both functions use the same fallback. Text that fails to parse is
 * logged and returned unchanged, or returned as "1" when blank.
 */
package com.teltavia.cq.util

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.teltavia.basecomponet.R
import java.text.DecimalFormat

class NumDataChange {
    companion object {
        /**
         *  通知数量点+1  结果为10000时显示 1w  更大时按万格式化并追加 +
         */
        fun changeText(numText: String): String {
            var textNum = 0
            try {
                textNum = Integer.parseInt(numText)
            } catch (e: Exception) {
                LogUtils.e("数据转换类型出错！！！！")
                // A blank string falls back to "1", and any other unparsable text is echoed as
                // given.
                return if (numText.isNullOrBlank()) "1" else numText
            }
            // The count is incremented before display, so 9998 gives "9999". Negative input also
            // lands here, so -5 gives "-4".
            if (textNum < 9999) {
                return (textNum + 1).toString()
            }
            // 9999 plus one is exactly 10000, which is shown as 1 and the unit, without a trailing
            // plus.
            if (textNum == 9999) {
                return "1" + StringUtils.getString(R.string.base_component_unit)
            }

            if (textNum >= 10000) {
                // The input itself is divided, not the incremented value, so 25000 becomes 2.5
                // before the resource pattern formats it.
                val decimalFormat: DecimalFormat = DecimalFormat(StringUtils.getString(R.string.base_component_digital))
                // 按万为单位格式化
                val numDescription = decimalFormat.format(textNum.toDouble() / 10000)
                return (numDescription + StringUtils.getString(R.string.base_component_unit)) + "+"
            }

        return ""
        }

        /**
         * 当前只显示数字  最大显示到9999  10000显示 1w  更大时按万格式化并追加 +
         */
        fun onlyShowNumText(numText: String?): String {
            var textNum = 0
            try {
                // A null input leaves textNum at 0 and yields "0", while a blank non-null string
                // fails parsing and yields "1".
                if (null != numText) {
                    textNum = Integer.parseInt(numText)
                }
            } catch (e: Exception) {
                LogUtils.e("数据转换类型出错！！！！")
                return if (numText.isNullOrBlank()) "1" else numText
            }

            if (textNum <= 9999) {
                return textNum.toString()
            }

            // Unlike changeText, no increment is applied, so the exact 1-unit case is 10000 itself
            // rather than 9999.
            if (textNum == 10000) {
                return "1" + StringUtils.getString(R.string.base_component_unit)
            }
            if (textNum > 10000) {
                val decimalFormat: DecimalFormat = DecimalFormat(StringUtils.getString(R.string.base_component_digital))
                // 按万为单位格式化
                val numDescription = decimalFormat.format(textNum.toDouble() / 10000)

                return (numDescription + StringUtils.getString(R.string.base_component_unit)) + "+"
            }
        return ""
        }
    }
}
