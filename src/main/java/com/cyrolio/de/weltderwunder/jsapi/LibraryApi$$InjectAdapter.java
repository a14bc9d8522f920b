/*
 * Lets Dagger build and complete a LibraryApi. get() calls the constructor with the LibraryModel
 * instance, then injectMembers hands the new object to the FolioApiService members binding,
 * because LibraryApi declares no injected fields of its own. attach must resolve both bindings
 * before get() or injectMembers is used.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.library.model.LibraryModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provider and members injection binding for
 * "com.cyrolio.de.weltderwunder.jsapi.LibraryApi".
 */
public final class LibraryApi$$InjectAdapter
        extends Binding<LibraryApi>
        implements MembersInjector<LibraryApi>, Provider<LibraryApi>
{
    private Binding<LibraryModel> libraryModel;
    private Binding<FolioApiService> supertype;

    public LibraryApi$$InjectAdapter()
    {
        // Registered under both a provide key and a members key; true marks it a singleton,
        // matching @Singleton on LibraryApi, so each mediator that asks for it gets one shared
        // instance.
        super("com.cyrolio.de.weltderwunder.jsapi.LibraryApi",
                "members/com.cyrolio.de.weltderwunder.jsapi.LibraryApi",
                true,
                LibraryApi.class);
    }

    @Override
    public void attach(Linker linker)
    {
        libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.cyrolio.de.weltderwunder.library.model.LibraryModel", LibraryApi.class);
        supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.cyrolio.de.weltderwunder.jsapi.FolioApiService", LibraryApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // LibraryModel is needed to construct the object, so it goes into getBindings, while the
        // supertype is only used for member injection.
        getBindings.add(libraryModel);
        injectMembersBindings.add(supertype);
    }

    @Override
    public LibraryApi get()
    {
        LibraryApi result = new LibraryApi(libraryModel.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LibraryApi instance)
    {
        supertype.injectMembers(instance);
    }

}
