/*
 * Builds one lazily created Retrofit client and delivers request results to HttpCallBack on the
 * main thread. An OkHttp interceptor adds the user's token and sessionId to every POST whose body
 * is a form or empty. A call adapter wraps methods declared as XHLCall so they can be sent with a
 * callback or awaited in a coroutine, and a Gson converter reads and writes bodies. post and
 * XHLCall.request both go through enqueue, which drops the result when the callback is null or the
 * given Activity is finishing or destroyed.
 */
package com.teltavia.basecomponet.http

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * 组件的网络请求：Retrofit 接在 Configs.RELEASE_URL 上，表单里带上当前用户的 token、sessionId
 */
object RetrofitUtil {

    /**
     * One Gson instance shared by both converters.
     */
    private val gson = Gson()

    /**
     * The main-thread Handler through which every result in this file is delivered.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Built on first access from createRequest, so a later change to Configs.RELEASE_URL is not
     * picked up.
     */
    private val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request()
                val body = request.body()
                // Only POSTs with no body or a form body are rewritten. JSON bodies from the Gson
                // converter and all non-POST requests pass through unchanged and carry no token.
                if (request.method() == "POST" && (body == null || body is FormBody)) {
                    // 已有的字段不重复添加
                    val names = mutableSetOf<String>()
                    // FormBody cannot be changed in place, so the form is rebuilt field by field;
                    // addEncoded copies the already-encoded names and values so they are not
                    // encoded twice.
                    val builder = FormBody.Builder()
                    (body as? FormBody)?.let {
                        for (i in 0 until it.size()) {
                            names.add(it.name(i))
                            builder.addEncoded(it.encodedName(i), it.encodedValue(i))
                        }
                    }
                    // Example: a form with token=abc and page=1 keeps its own token and gains only
                    // sessionId, in the order token, page, sessionId. Both values are read from
                    // UserUtils on each request, so a new login takes effect at once.
                    if ("token" !in names) builder.add("token", UserUtils.getToken())
                    if ("sessionId" !in names) builder.add("sessionId", UserUtils.getSessionId())
                    // newBuilder().post swaps in the new body and keeps the URL and headers; a
                    // bodyless POST goes out with just the two fields.
                    chain.proceed(request.newBuilder().post(builder.build()).build())
                } else {
                    chain.proceed(request)
                }
            }
            .build()
        // Retrofit's built-in adapters post their callbacks through callbackExecutor. The XHLCall
        // factory, added ahead of them, receives the raw call, which does not use that executor,
        // so XHLCallImpl posts to the main thread itself.
        Retrofit.Builder()
            .baseUrl(Configs.RELEASE_URL)
            .client(client)
            .callbackExecutor { mainHandler.post(it) }
            .addCallAdapterFactory(XHLCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory())
            .build()
    }

    /**
     * Creates a service implementation from the shared Retrofit instance; the first call also
     * builds the client.
     */
    @JvmStatic
    fun <T> createRequest(clazz: Class<T>): T = retrofit.create(clazz)

    /** 发出请求，结果交给 callBack（可为空） */
    @JvmStatic
    fun <T> post(call: Call<T>, callBack: HttpCallBack<*>?) {
        // The wildcard callback is cast to the call's type without a check, and because context is
        // null here, the Activity check never drops the result.
        @Suppress("UNCHECKED_CAST")
        enqueue(call, callBack as HttpCallBack<T>?, null)
    }

    /**
     * Each outcome is re-posted to the main Handler, so callbacks run on the main thread whatever
     * kind of Call is passed, and the Activity check happens at delivery time rather than send
     * time.
     */
    internal fun <T> enqueue(call: Call<T>, callBack: HttpCallBack<T>?, context: Context?) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                mainHandler.post {
                    if (callBack == null || isGone(context)) return@post
                    // A 2xx response with a null body, such as a 204, counts as a failure. A body
                    // whose code is not "0" still reaches onSuccess, so callers check it
                    // themselves, for example with isSuccess.
                    if (response.isSuccessful && response.body() != null) {
                        callBack.onSuccess(response)
                    } else {
                        // Passes the HTTP reason phrase, not the server's JSON message.
                        callBack.onFailed(response.message())
                    }
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                mainHandler.post {
                    if (callBack != null && !isGone(context)) {
                        // Network errors and exceptions from the converter land here, and
                        // t.message can be null.
                        callBack.onFailed(t.message)
                    }
                }
            }
        })
    }

    /**
     * Only an Activity can count as gone; a null context, an application context or a wrapper
     * around an Activity never suppresses the callback.
     */
    private fun isGone(context: Context?): Boolean =
        context is Activity && (context.isFinishing || context.isDestroyed)

    /**
     * Call members other than enqueue and clone go straight to delegate, so execute and cancel act
     * on the wrapped call.
     */
    private class XHLCallImpl<T>(private val delegate: Call<T>) : XHLCall<T>, Call<T> by delegate {

        override fun request(callBack: HttpCallBack<T>?, context: Context?) {
            // Passes delegate rather than this, so the result is posted to the main thread only
            // once, by enqueue.
            enqueue(delegate, callBack, context)
        }

        /** 与 Retrofit 自带的 Call 一样，在主线程回调 */
        override fun enqueue(callback: Callback<T>) {
            // The raw call reports on OkHttp's thread, so both outcomes are re-posted, and this
            // wrapper, not the raw call, is handed back as the call.
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    mainHandler.post { callback.onResponse(this@XHLCallImpl, response) }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    mainHandler.post { callback.onFailure(this@XHLCallImpl, t) }
                }
            })
        }

        // Runs the blocking execute on the IO dispatcher. Any exception, including a network or
        // parse error, is printed and turned into null, while an HTTP error status still returns a
        // Response.
        override suspend fun asyncRequest(): Response<T>? = withContext(Dispatchers.IO) {
            try {
                delegate.execute()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // A clone wraps the cloned delegate so it keeps the XHLCall behavior; a Retrofit Call can
        // be sent only once, so a resend needs a clone.
        override fun clone(): Call<T> = XHLCallImpl(delegate.clone())
    }

    /** 接口方法声明为 XHLCall<T> 时用它包装 */
    private class XHLCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null lets Retrofit try the next factory for every other return type.
            if (getRawType(returnType) != XHLCall::class.java) return null
            // Takes the first type argument, so XHLCall<CustomResponse<NewsEntity>> makes Gson
            // parse the body as CustomResponse<NewsEntity>.
            val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, XHLCall<Any>> {
                override fun responseType(): Type = responseType
                override fun adapt(call: Call<Any>): XHLCall<Any> = XHLCallImpl(call)
            }
        }
    }

    /** 用 Gson 读写请求体和响应体 */
    private class GsonConverterFactory : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
            val adapter = gson.getAdapter(TypeToken.get(type))
            // body.use closes the response body even when parsing throws, and a parse error
            // reaches the call's onFailure.
            return Converter<ResponseBody, Any> { body -> body.use { adapter.read(gson.newJsonReader(it.charStream())) } }
        }

        override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody> {
            return Converter<Any, RequestBody> { value ->
                RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), gson.toJson(value, type))
            }
        }
    }
}
