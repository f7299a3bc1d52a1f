/*
 * Tells Hilt how to build the app-wide networking chain. A session cookie jar and a logging
 * interceptor feed one OkHttpClient. Retrofit uses that client with Gson conversion against the
 * configured base URL, and Retrofit then yields the ApiService. Every provider is a singleton, so
 * all repositories share one client and one cookie store.
 */
package com.example.dikdok.di

import android.content.Context
import com.example.dikdok.data.remote.ApiService
import com.example.dikdok.data.remote.SessionCookieJar
import com.example.dikdok.util.apiBaseUrl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideCookieJar(@ApplicationContext context: Context): CookieJar = SessionCookieJar(context)

    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    /**
     * A connect may take up to 30 seconds and a read may wait up to 60 before OkHttp fails the
     * call.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(loggingInterceptor: HttpLoggingInterceptor, cookieJar: CookieJar): OkHttpClient =
        OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

    /** The base URL is the base_url setting (res/values/config.xml), the API's address. */
    @Provides
    @Singleton
    fun provideRetrofit(@ApplicationContext context: Context, okHttpClient: OkHttpClient): Retrofit {
        // The string is looked up by name at run time. getIdentifier returns 0 if base_url is
        // absent, and getString then throws.
        val baseUrl = context.getString(
            context.resources.getIdentifier("base_url", "string", context.packageName)
        )
        // Copies the URL into the shared apiBaseUrl before Retrofit is built.
        apiBaseUrl = baseUrl
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)
}
