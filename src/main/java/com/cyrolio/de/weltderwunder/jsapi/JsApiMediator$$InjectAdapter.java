/*
 * Fills the @Inject ThreadUtils field of a JsApiMediator that was created elsewhere. The linker
 * calls attach to resolve the ThreadUtils binding, getDependencies reports that binding for graph
 * validation, and injectMembers then copies the bound instance into the field, so attach has to
 * run before injectMembers.
 */
package com.cyrolio.de.weltderwunder.jsapi;

import com.cyrolio.de.weltderwunder.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injection binding for
 * "members/com.cyrolio.de.weltderwunder.jsapi.JsApiMediator".
 */
public final class JsApiMediator$$InjectAdapter
        extends Binding<JsApiMediator>
        implements MembersInjector<JsApiMediator>
{
    private Binding<ThreadUtils> _threadUtils;

    public JsApiMediator$$InjectAdapter()
    {
        // A null provide key means this binding only injects members and cannot construct a
        // mediator; false marks it as not a singleton.
        super(null,
              "members/com.cyrolio.de.weltderwunder.jsapi.JsApiMediator",
              false,
              JsApiMediator.class);
    }

    @Override
    public void attach(Linker linker)
    {
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.cyrolio.de.weltderwunder.utils.concurrent.ThreadUtils", JsApiMediator.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(_threadUtils);
    }

    @Override
    public void injectMembers(JsApiMediator instance)
    {
        instance._threadUtils = _threadUtils.get();
    }

}
