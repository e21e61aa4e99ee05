/*
 * Package-private fragment base that requires each subclass to bind its views through setViews.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

abstract class BaseFragment extends Fragment {

    public abstract void setViews(View v);

}
