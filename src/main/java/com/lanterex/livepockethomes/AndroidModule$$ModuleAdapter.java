/*
 * Registers AndroidModule's two provider methods with a Dagger 1 object graph. The constructor
 * passes the module's configuration to ModuleAdapter. getBindings then adds one binding object per
 * provider method to the graph's BindingsGroup. Each binding keeps a reference to the
 * AndroidModule instance it was built from. When asked for a value, a binding calls that
 * instance's method, so every binding depends on the module passed into getBindings.
 */
package com.lanterex.livepockethomes;

import android.content.Context;

import com.lanterex.livepockethomes.api.APIClient;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for AndroidModule.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  /**
   * Members-injection keys, "members/" plus the class name, for each class listed in
   * AndroidModule's injects; each entry must match a class named there.
   */
  private static final String[] INJECTS = { "members/com.lanterex.livepockethomes.api.APIClient", "members/com.lanterex.livepockethomes.view.SplashActivity", "members/com.lanterex.livepockethomes.view.auth.LoginActivity", "members/com.lanterex.livepockethomes.view.auth.BuyerNoGroupActivity", "members/com.lanterex.livepockethomes.view.auth.SignupActivity", "members/com.lanterex.livepockethomes.view.auth.ResetPasswordActivity", "members/com.lanterex.livepockethomes.view.DrawerActivity", "members/com.lanterex.livepockethomes.view.BaseFragmentActivity", "members/com.lanterex.livepockethomes.view.ProfileFragment", "members/com.lanterex.livepockethomes.view.HomeFragment", "members/com.lanterex.livepockethomes.view.groups.GroupFragment", "members/com.lanterex.livepockethomes.view.groups.ManageGroupsFragment", "members/com.lanterex.livepockethomes.view.ListingDetailsActivity", "members/com.lanterex.livepockethomes.view.SearchActivity", "members/com.lanterex.livepockethomes.view.groups.CreateGroupActivity", "members/com.lanterex.livepockethomes.view.groups.ManageGroupActivity", "members/com.lanterex.livepockethomes.view.groups.RenameGroupActivity", "members/com.lanterex.livepockethomes.view.groups.AcceptOrRejectInvitationActivity", "members/com.lanterex.livepockethomes.view.NewHomesFragment", "members/com.lanterex.livepockethomes.view.SearchResultsActivity", "members/com.lanterex.livepockethomes.view.groups.LikedHomesFragment", "members/com.lanterex.livepockethomes.view.ListingsAdapter", "members/com.lanterex.livepockethomes.view.ListingDetailsFragment", "members/com.lanterex.livepockethomes.view.NewHomesActivity", "members/com.lanterex.livepockethomes.view.auth.BuyerHasRealtorActivity", "members/com.lanterex.livepockethomes.view.auth.BuyerDoesNotHaveRealtorActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AndroidModule$$ModuleAdapter() {
    // The false says this module does not override others; the two trailing true values are the
    // complete and library flags, which match library = true on AndroidModule.
    super(com.lanterex.livepockethomes.AndroidModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, AndroidModule object) {
    // The key puts the ForApplication qualifier in front of the Context type, so only injection
    // points that carry that qualifier resolve to this binding.
    map.contributeProvidesBinding("@com.lanterex.livepockethomes.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(object));
    // No qualifier here, so the key is just the class name, and any unqualified APIClient
    // dependency resolves to this binding.
    map.contributeProvidesBinding("com.lanterex.livepockethomes.api.APIClient", new ProvideApiClientProvidesAdapter(object));
  }

  /**
   * Adapts AndroidModule.provideApiClient to both Dagger's binding type and javax.inject.Provider.
   */
  public static final class ProvideApiClientProvidesAdapter extends ProvidesBinding<APIClient> implements Provider<APIClient> {
    private final AndroidModule module;

    public ProvideApiClientProvidesAdapter(AndroidModule module) {
      // The true marks the binding as singleton, mirroring @Singleton on provideApiClient; the
      // class and method names tie the binding to its source.
      super("com.lanterex.livepockethomes.api.APIClient", true, "com.lanterex.livepockethomes.AndroidModule", "provideApiClient");
      this.module = module;
      // As a library binding, it is not reported when nothing in the graph uses it.
      setLibrary(true);
    }

    @Override public APIClient get() {
      // get itself calls the module on every call; any caching for the singleton flag is left to
      // the graph.
      return module.provideApiClient();
    }
  }

  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      // Same shape as the APIClient binding, but keyed with the ForApplication qualifier.
      super("@com.lanterex.livepockethomes.ForApplication()/android.content.Context", true, "com.lanterex.livepockethomes.AndroidModule", "provideApplicationContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      // Returns whatever the module hands back, here the application object.
      return module.provideApplicationContext();
    }
  }
}
