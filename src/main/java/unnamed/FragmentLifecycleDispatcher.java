/*
 * Fans out each fragment lifecycle step of one FragmentManager to a list of registered callback
 * holders, after first passing the same step upward. Every on... method follows one pattern. It
 * reads x0() into parent, and if that is not null it calls the matching one-letter method on the
 * w0() of parent's own parent manager, with fromParent set to true. It then walks callbacks and
 * invokes the matching callback method with this manager. All methods share the holder list, which
 * is a CopyOnWriteArrayList.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dispatcher of {@link androidx.fragment.app.Fragment} lifecycle method calls to the registered callbacks.
 */
public class FragmentLifecycleDispatcher {

  public final FragmentManager fragmentManager;
  /**
   * Each loop iterates a snapshot of this list, so a callback that adds or removes a holder while
   * being notified does not break the loop, and the change applies from the next dispatch.
   */
  public final CopyOnWriteArrayList<CallbackHolder> callbacks = new CopyOnWriteArrayList<>();

  public FragmentLifecycleDispatcher(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  /**
   * Forwarding runs before the local loop, so the upward call sees each step first. The forwarded
   * call always passes true for fromParent, whatever value this call received.
   */
  public void onFragmentPreAttached(Fragment fragment, Bundle bundle, boolean fromParent) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().a(fragment, bundle, true);
    }
    // The filter reaches every holder on a direct call (fromParent false) but only recursive
    // holders on a forwarded one. With holders A (recursive) and B (not), a direct call notifies
    // both, and a forwarded call notifies only A.
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.a(fragmentManager, fragment, bundle);
    }
  }

  public void onFragmentAttached(Fragment fragment, boolean fromParent) {
    // Only this method and onFragmentResumed read a Context, from u0().f(). It goes to the local
    // callbacks only; the forwarded call does not carry it.
    Context context = fragmentManager.u0().f();
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().b(fragment, true);
    }
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.b(fragmentManager, fragment, context);
    }
  }

  public void onFragmentPreCreated(Fragment fragment, Bundle bundle, boolean fromParent) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().c(fragment, bundle, true);
    }
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.c(fragmentManager, fragment, bundle);
    }
  }

  public void onFragmentCreated(Fragment fragment, boolean fromParent) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().d(fragment, true);
    }
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.d(fragmentManager, fragment);
    }
  }

  public void onFragmentActivityCreated(Fragment fragment, boolean fromParent) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().e(fragment, true);
    }
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.e(fragmentManager, fragment);
    }
  }

  public void onFragmentStarted(Fragment fragment, boolean fromParent) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().f(fragment, true);
    }
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.f(fragmentManager, fragment);
    }
  }

  public void onFragmentResumed(Fragment fragment, boolean fromParent) {
    Context context = fragmentManager.u0().f();
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().g(fragment, true);
    }
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.g(fragmentManager, fragment, context);
    }
  }

  public void onFragmentSaveInstanceState(Fragment fragment, Bundle outState, boolean fromParent) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().h(fragment, outState, true);
    }
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.h(fragmentManager, fragment, outState);
    }
  }

  public void onFragmentPaused(Fragment fragment, boolean fromParent) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().i(fragment, true);
    }
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.i(fragmentManager, fragment);
    }
  }

  /**
   * Unlike onFragmentPaused, this step carries a Bundle, which is passed unchanged both upward and
   * to each selected callback.
   */
  public void onFragmentStopped(Fragment fragment, Bundle outState, boolean fromParent) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().j(fragment, outState, true);
    }
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.j(fragmentManager, fragment, outState);
    }
  }

  public void onFragmentViewDestroyed(Fragment fragment, boolean fromParent) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().k(fragment, true);
    }
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.k(fragmentManager, fragment);
    }
  }

  public void onFragmentDestroyed(Fragment fragment, boolean fromParent) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().l(fragment, true);
    }
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.l(fragmentManager, fragment);
    }
  }

  /**
   * The view and saved state are passed through unchanged, both upward and to every selected
   * callback.
   */
  public void onFragmentViewCreated(Fragment fragment, View view, Bundle savedInstanceState, boolean fromParent) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().m(fragment, view, savedInstanceState, true);
    }
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.m(fragmentManager, fragment, view, savedInstanceState);
    }
  }

  public void onFragmentDetached(Fragment fragment, boolean fromParent) {
    Fragment parent = fragmentManager.x0();
    if (parent != null) {
      parent.getParentFragmentManager().w0().n(fragment, true);
    }
    for (CallbackHolder holder : this.callbacks) {
      if (!fromParent || holder.recursive)
        holder.callback.n(fragmentManager, fragment);
    }
  }

  /**
   * Pairs a registered callback with its recursive flag. Holders with the flag also receive steps
   * that arrive with fromParent true; others receive direct calls only.
   */
  public static final class CallbackHolder {

    public FragmentManager.l callback;
    public boolean recursive;
  }
}
