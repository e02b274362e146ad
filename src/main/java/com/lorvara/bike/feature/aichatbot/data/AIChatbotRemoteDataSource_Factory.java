/*
 * Supplies AIChatbotRemoteDataSource objects to Dagger: get asks the held LocoApi provider for an
 * instance and passes it to newInstance, which constructs a new data source on each call.
 */
package com.lorvara.bike.feature.aichatbot.data;

import com.lorvara.bike.core.network.LocoApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AIChatbotRemoteDataSource_Factory implements Factory<AIChatbotRemoteDataSource> {
    private final Provider<LocoApi> locoApiProvider;

    public AIChatbotRemoteDataSource_Factory(Provider<LocoApi> provider) {
        this.locoApiProvider = provider;
    }

    @Override
    public AIChatbotRemoteDataSource get() {
        // The provider is queried on each call rather than at construction, so LocoApi is resolved
        // only when a data source is requested.
        return newInstance(this.locoApiProvider.get());
    }

    public static AIChatbotRemoteDataSource_Factory create(Provider<LocoApi> provider) {
        return new AIChatbotRemoteDataSource_Factory(provider);
    }

    public static AIChatbotRemoteDataSource newInstance(LocoApi locoApi) {
        return new AIChatbotRemoteDataSource(locoApi);
    }
}
