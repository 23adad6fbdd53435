/*
 * A Hilt module installed in the singleton component supplies the Room database, Library, the ad
 * classes and two Retrofit clients. None of its methods carries a scope annotation, so Dagger
 * calls the matching method again on every injection request. Both Retrofit clients share one
 * type, so the Named qualifiers choose which one each API factory gets. Each API then comes from
 * its client.
 */
package garbedex.manicure

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import garbedex.manicure.ads.Ads
import garbedex.manicure.ads.AdsGoogle
import garbedex.manicure.ads.AdsYandex
import garbedex.manicure.database.ImageDatabase
import garbedex.manicure.network.JsonApiRecommended
import garbedex.manicure.network.JsonLikesApi

@Module
@InstallIn(SingletonComponent::class)
class Dagger {
    /**
     * Without a migration for a new schema version, fallbackToDestructiveMigration makes Room drop
     * and recreate the tables, losing stored images.
     */
    @Provides
    fun provideDataBase(@ApplicationContext appContext: Context) =
        Room.databaseBuilder(appContext, ImageDatabase::class.java,
            "image_db").fallbackToDestructiveMigration()
            .build()

    @Provides
    fun provideLibrary() = Library()

    @Provides
    fun provideAdsGoogle() = AdsGoogle()

    @Provides
    fun provideAdsYa(@ApplicationContext appContext: Context) = AdsYandex(appContext)

    /**
     * Ads gets its two ad classes through the providers above.
     */
    @Provides
    fun provideAds(@ApplicationContext appContext: Context, adsGoogle: AdsGoogle, adsYandex: AdsYandex) = Ads(appContext, adsGoogle, adsYandex)

    /**
     * Both clients parse JSON with Gson and differ only in their base URL from Constants.
     */
    @Provides
    @Named("recommended")
    fun providesRecommendedRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(Constants.SERVER_ADDRESS_RECOMMENDED)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    fun providesRecommendedApi(@Named("recommended") retrofit: Retrofit):JsonApiRecommended = retrofit.create(JsonApiRecommended::class.java)

    @Provides
    @Named("likes")
    fun providesLikesRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(Constants.SERVER_ADDRESS)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    @Provides
    fun providesLikesApi(@Named("likes") retrofit: Retrofit): JsonLikesApi = retrofit.create(JsonLikesApi::class.java)
}
