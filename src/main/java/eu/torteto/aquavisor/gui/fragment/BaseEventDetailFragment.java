/*
 * Abstract fragment type whose subclasses must implement a no-argument refreshUnit hook.
 */
package eu.torteto.aquavisor.gui.fragment;

public abstract class BaseEventDetailFragment extends BaseFragment {
    public abstract void refreshUnit();
}
