/*
 * Supplies APIClient's field injection. attach looks up the Context binding qualified with
 * ForApplication, getDependencies reports it as a members-injection dependency, and injectMembers
 * copies the bound Context into the client's appContext field. attach must run before
 * injectMembers, since the binding field is null until then.
 */
package com.lanterex.livepockethomes.api;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class APIClient$$InjectAdapter extends Binding<APIClient>
    implements MembersInjector<APIClient> {

  private Binding<Context> appContext;

  public APIClient$$InjectAdapter() {
    super(null, "members/com.lanterex.livepockethomes.api.APIClient", false, APIClient.class);
  }

  @Override
  public void attach(Linker linker) {
    appContext = (Binding<Context>) linker.requestBinding("@com.lanterex.livepockethomes.ForApplication()/android.content.Context", APIClient.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(appContext);
  }

  @Override
  public void injectMembers(APIClient object) {
    object.appContext = appContext.get();
  }

}
