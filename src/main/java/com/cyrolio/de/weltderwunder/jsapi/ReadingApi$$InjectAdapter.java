/*
 * Lets Dagger create a ReadingApi. get() calls the constructor with the FolioViewModel instance,
 * then injectMembers passes the object to the FolioApiService members binding, because ReadingApi
 * declares no injected fields of its own. attach must resolve both bindings before get() or
 * injectMembers is used.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.folioview.model.FolioViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provider and members injection binding for
 * "com.cyrolio.de.weltderwunder.jsapi.ReadingApi".
 */
public final class ReadingApi$$InjectAdapter
        extends Binding<ReadingApi>
        implements MembersInjector<ReadingApi>, Provider<ReadingApi>
{
    private Binding<FolioViewModel> folioViewModel;
    private Binding<FolioApiService> supertype;

    public ReadingApi$$InjectAdapter()
    {
        // Registered under both a provide key and a members key; true marks it a singleton,
        // matching @Singleton on ReadingApi.
        super("com.cyrolio.de.weltderwunder.jsapi.ReadingApi",
                "members/com.cyrolio.de.weltderwunder.jsapi.ReadingApi",
                true,
                ReadingApi.class);
    }

    /**
     * The casts on requestBinding's result are unchecked, which is why the warning is suppressed.
     */
    @SuppressWarnings( "unchecked" )
    @Override
    public void attach(Linker linker)
    {
        folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.cyrolio.de.weltderwunder.folioview.model.FolioViewModel", ReadingApi.class);
        supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.cyrolio.de.weltderwunder.jsapi.FolioApiService", ReadingApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // FolioViewModel is needed for construction and goes into getBindings, while the supertype
        // is only used for member injection.
        getBindings.add(folioViewModel);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ReadingApi get()
    {
        ReadingApi result = new ReadingApi(folioViewModel.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ReadingApi instance)
    {
        supertype.injectMembers(instance);
    }

}
