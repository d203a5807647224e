/*
 * Abstract data-binding holder for a drawer screen that keeps the drawer layout and a nested
 * ChatbotBindingBase for the included content.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class DrawerBinding extends ViewDataBinding {
	@NonNull
	public final ChatbotBindingBase contentInclude;
	@NonNull
	public final DrawerLayout drawer;

	public DrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
	 AppBarLayout appbar, ChatbotBindingBase contentInclude, DrawerLayout
																	   drawer, FrameLayout mainContainer,
								BottomNavigationView navView, Toolbar toolbar, TextView toolbarTitle) {
		super(_bindingComponent, _root, _localFieldCount);
		this.contentInclude = contentInclude;
		// Registers the included binding as contained by this one, so that it is handled together
		// with this parent. The field is assigned first because its value is the one that gets
		// registered.
		setContainedBinding(this.contentInclude);
		this.drawer = drawer;
	}
}
