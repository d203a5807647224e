/*
 * Implements the TransitionBase operations for androidx Transition objects that arrive as plain
 * Object values: cloning, wrapping and merging them into TransitionSet instances, and handing them
 * target views. addTargets and updateTargets recurse through every child of a TransitionSet, so
 * only leaf transitions are handed views. addStartTargetsListener and hideViewOnEnd register
 * callbacks that run later, so the view lists given to them are read when the callback fires, not
 * at registration.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionSet;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RestrictedApi")
public class TransitionImpl extends TransitionBase {

  @Override
  public boolean canHandle(Object transition) {
    // Null and non-androidx objects give false; a TransitionSet counts because it is a Transition.
    return transition instanceof Transition;
  }

  @Override
  public Object cloneTransition(Object transition) {
    Transition clone = null;
    // As in wrapInSet, null maps to null rather than to a new object.
    if (transition != null) {
      clone = ((Transition) transition).clone();
    }
    return clone;
  }

  @Override
  public Object wrapInSet(Object transition) {
    if (transition == null) {
      return null;
    }
    TransitionSet transitionSet = new TransitionSet();
    transitionSet.j0((Transition) transition);
    return transitionSet;
  }

  @Override
  public void addTarget(Object transition, View view) {
    if (transition != null) {
      ((Transition) transition).c(view);
    }
  }


  @Override
  public void addTargets(Object transitionObj, ArrayList<View> views) {
    Transition transition = (Transition) transitionObj;
    if (transition == null) {
      return;
    }
    // A set is never handed views itself; each child, including a nested set, goes through the
    // same rule.
    if (transition instanceof TransitionSet) {
      TransitionSet set = (TransitionSet) transition;
      int numTransitions = set.m0();
      for (int i = 0; i < numTransitions; i++) {
        Transition child = set.l0(i);
        addTargets(child, views);
      }
    } else if (!hasTargets(transition) && isNullOrEmpty(transition.G())) {
      int numViews = views.size();
      for (int i = 0; i < numViews; i++) {
        View view = views.get(i);
        transition.c(view);
      }
    }
  }

  @Override
  public void setEpicenterRect(Object transitionObj, final Rect epicenter) {
    if (transitionObj != null) {
      Transition transition = (Transition) transitionObj;
      transition.a0(new Transition.e() {
      });
    }
  }

  @Override
  public void setEpicenterView(Object transitionObj, View view) {
    if (view != null) {
      final Transition transition = (Transition) transitionObj;
      final Rect epicenter = new Rect();
      getBoundsOnScreen(view, epicenter);
      transition.a0(new Transition.e() {
      });
    }
  }

  @Override
  public void addStartTargetsListener(Object transitionObj, final Object
      exit, final ArrayList<View> exitViews, final Object
      enter, final ArrayList<View> enteringViews, final Object
      sharedElement, final ArrayList<View> sharedElementsIn) {

    Transition transition = (Transition) transitionObj;

    // When the callback's a method fires, each non-null transition's own view list goes to
    // updateTargets with null new targets, so only the second loop there runs.
    transition.a(new TransitionCallback() {

      @Override
      public void a(Transition transition) {
        if (exit != null) {
          updateTargets(exit, exitViews, null);
        }
        if (enter != null) {
          updateTargets(enter, enteringViews, null);
        }
        if (sharedElement != null) {
          updateTargets(sharedElement, sharedElementsIn, null);
        }
      }

      @Override
      public void c(Transition transition) {
        transition.U(this);
      }
    });
  }

  @Override
  public void replaceTargetsWithView(Object transitionObj, View view, ArrayList<View> sharedElementsIn) {
    // Needs a TransitionSet. The caller's sharedElementsIn list also changes, since view is
    // appended to it before addTargets walks the set's children.
    final TransitionSet transitionSet = (TransitionSet) transitionObj;
    final List<View> targets = transitionSet.G();
    // The set's own G() list is refilled from sharedElementsIn through addTargetView, with view
    // added last.
    targets.clear();
    int count = sharedElementsIn.size();
    for (int i = 0; i < count; i++) {
      addTargetView(targets, sharedElementsIn.get(i));
    }
    targets.add(view);
    sharedElementsIn.add(view);
    addTargets(transitionSet, sharedElementsIn);
  }

  @Override
  public void beginDelayedTransition(ViewGroup sceneRoot, Object transitionObj) {
    Transition transition = (Transition) transitionObj;
    SceneTransitionHelper.beginDelayedTransition(sceneRoot, transition);
  }

  @Override
  public void hideViewOnEnd(Object transitionObj, View view, ArrayList<View> sharedElementsOut) {
    ((Transition) transitionObj).a(new Transition.f() {

      // Only this callback does work: view becomes GONE and each view in sharedElementsOut becomes
      // VISIBLE. The loop variable shadows the parameter, so the GONE call uses the parameter.
      @Override
      public void c(Transition transition) {
        transition.U(this);
        view.setVisibility(View.GONE);
        int numViews = sharedElementsOut.size();
        for (int i = 0; i < numViews; i++) {
          View view = sharedElementsOut.get(i);
          view.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void d(Transition transition) {
      }

      @Override
      public void a(Transition transition) {

      }

      @Override
      public void b(Transition transition) {

      }

      @Override
      public void e(Transition transition) {

      }


    });
  }


  @Override
  public void updateTargets(Object transitionObj, ArrayList<View> targets, ArrayList<View> newTargets) {
    Transition transition = (Transition) transitionObj;

    if (transition instanceof TransitionSet) {
      TransitionSet set = (TransitionSet) transition;
      int numTransitions = set.m0();
      for (int i = 0; i < numTransitions; i++) {
        Transition child = set.l0(i);
        updateTargets(child, targets, newTargets);
      }
    } else if (!hasTargets(transition)) {
      List<View> targetsTransition = transition.G();
      // A leaf changes only when its G() list holds the same views as targets in any order:
      // targets [A, B] matches [B, A], but not [A] or [A, B, C].
      if (targetsTransition.size() == targets.size() && targetsTransition.containsAll(targets)) {
        // Exact match: add the new targets
        int targetCount = newTargets == null ? 0 : newTargets.size();
        // A null newTargets counts as empty, so nothing is added.
        for (int i = 0; i < targetCount; i++) {
          transition.c(newTargets.get(i));
        }
        // Then remove the old targets
        for (int i = targets.size() - 1; i >= 0; i--) {
          transition.V(targets.get(i));
        }
      }
    }
  }

  public static boolean hasTargets(Transition transition) {
    // True when any of the lists from D(), E() or F() is non-empty.
    return !isNullOrEmpty(transition.D())
        || !isNullOrEmpty(transition.E())
        || !isNullOrEmpty(transition.F());
  }

  @Override
  public void removeTarget(Object transitionObj, View view) {
    Transition transition = (Transition) transitionObj;
    if (transition != null) {
      transition.V(view);
    }
  }

  @Override
  public Object mergeTransitions(Object transition1, Object transition2, Object transition3) {
    Transition merged = null;
    Transition transitionOne = (Transition) transition1;
    Transition transitionTwo = (Transition) transition2;
    Transition transitionThree = (Transition) transition3;
    // Two non-null first transitions go into a new set with r0(1), and one alone is used as it is.
    // A third is then wrapped with that result in a further set, so (A, null, C) gives a set of A
    // and C, and three nulls give null.
    if (transitionOne != null && transitionTwo != null) {
      TransitionSet transitionSet = new TransitionSet();
      transitionSet.j0(transitionOne);
      transitionSet.j0(transitionTwo);
      transitionSet.r0(1);
      merged = transitionSet;
    } else if (transitionOne != null) {
      merged = transitionOne;
    } else if (transitionTwo != null) {
      merged = transitionTwo;
    }
    if (transitionThree != null) {
      TransitionSet transitionSet = new TransitionSet();
      if (merged != null) {
        transitionSet.j0(merged);
      }
      transitionSet.j0(transitionThree);
      merged = transitionSet;
    }
    return merged;
  }

  @Override
  public void replaceTargets(Object transitionObj, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
    // Needs a TransitionSet, and a null one is skipped; G() is replaced by newTargets before
    // updateTargets walks the children.
    TransitionSet transition = (TransitionSet) transitionObj;
    if (transition != null) {
      transition.G().clear();
      transition.G().addAll(newTargets);
      updateTargets(transition, oldTargets, newTargets);
    }
  }

  @Override
  public Object createTogetherSet(Object transition1, Object transition2, Object transition3) {
    // Unlike mergeTransitions, this always returns a new set, which is empty when all three inputs
    // are null.
    TransitionSet transitionSet = new TransitionSet();
    if (transition1 != null) {
      transitionSet.j0((Transition) transition1);
    }
    if (transition2 != null) {
      transitionSet.j0((Transition) transition2);
    }
    if (transition3 != null) {
      transitionSet.j0((Transition) transition3);
    }
    return transitionSet;
  }


}
