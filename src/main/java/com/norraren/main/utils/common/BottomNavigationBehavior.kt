/*
 * CoordinatorLayout behavior for a BottomNavigationView that slides the bar out of view as content
 * scrolls and keeps Snackbars anchored above it. Its (Context, AttributeSet) constructor lets it
 * be declared from layout XML. The CoordinatorLayout calls layoutDependsOn and
 * onDependentViewChanged for sibling views, and both re-anchor any Snackbar they are handed. For
 * scrolling, onStartNestedScroll accepts only vertical scrolls. onNestedPreScroll then shifts the
 * bar by each scroll delta, clamped between fully shown and fully hidden.
 */
package com.norraren.main.utils.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import kotlin.math.max
import kotlin.math.min

class BottomNavigationBehavior(context: Context, attrs: AttributeSet) : CoordinatorLayout.Behavior<BottomNavigationView>(context, attrs) {

    /**
     * Anchoring happens here as a side effect of the dependency check. The return value is left to
     * the base class.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: BottomNavigationView, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            anchorSnackbarToNavigation(child, dependency)
        }
        return super.layoutDependsOn(parent, child, dependency)
    }


    /**
     * Re-applies the anchor whenever the Snackbar's position or size changes.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: BottomNavigationView, dependency: View): Boolean {
        if (dependency is Snackbar.SnackbarLayout) {
            anchorSnackbarToNavigation(child, dependency)
        }
        return super.onDependentViewChanged(parent, child, dependency)
    }

    /**
     * Places the Snackbar on the top edge of the navigation bar, so the two never overlap. Params
     * of any other type are left untouched.
     */
    fun anchorSnackbarToNavigation(navigationBar: BottomNavigationView, snackbarLayout: Snackbar.SnackbarLayout) {
        val layoutParams = snackbarLayout.layoutParams

        if (layoutParams is CoordinatorLayout.LayoutParams) {
            val coordinatorLayoutParams = layoutParams as CoordinatorLayout.LayoutParams

            coordinatorLayoutParams.anchorId = navigationBar.id
            coordinatorLayoutParams.anchorGravity = Gravity.TOP
            coordinatorLayoutParams.gravity = Gravity.TOP
            // Setting the params back on the view makes it request a new layout with the new
            // anchor.
            snackbarLayout.layoutParams = coordinatorLayoutParams

        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: BottomNavigationView,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int): Boolean {

        // Only a scroll on exactly the vertical axis is accepted. A value carrying both axes
        // compares unequal, so onNestedPreScroll is never called for it.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout,
                                   child: BottomNavigationView,
                                   target: View,
                                   dx: Int,
                                   dy: Int,
                                   consumed: IntArray,
                                   type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)

        // Example with height 150 and translationY 100: dy 80 gives min(150, 180) = 150, fully
        // hidden; dy -200 gives max(0, -100) = 0, fully shown. consumed is not touched, so the
        // scrolling view still gets the whole delta.
        child.translationY = max(0f, min(child.height.toFloat(),
            child.translationY + dy))
    }

}
