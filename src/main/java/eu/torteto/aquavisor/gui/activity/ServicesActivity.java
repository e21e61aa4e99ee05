/*
 * Declares an activity with no members of its own, so it behaves exactly like BaseDrawerActivity.
 */
package eu.torteto.aquavisor.gui.activity;

public class ServicesActivity extends BaseDrawerActivity
{
}
