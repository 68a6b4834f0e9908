package com.galritro.apac.common.net

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds Retrofit services. A token goes in the Authorization header ("Bearer <token>"); paramLevel
 * is an API key sent as the query parameter "key".
 */
object TNNetworkServiceGenerator {

    @JvmStatic
    @JvmOverloads
    fun <S> createService(serviceClass: Class<S>, baseUrl: String, token: String? = null, paramLevel: String? = null): S {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val original = chain.request()
                val builder = original.newBuilder()
                if (token != null) {
                    builder.header("Authorization", "Bearer $token")
                }
                if (paramLevel != null && original.url().queryParameter("key") == null) {
                    builder.url(original.url().newBuilder().addQueryParameter("key", paramLevel).build())
                }
                chain.proceed(builder.build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            // Callbacks on the main thread, as Retrofit delivers them on Android (off a device it
            // would run them on OkHttp's thread).
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            // Scalars first, so a Call<String> gets the raw body; everything else is JSON.
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(serviceClass)
    }
}
