/*
 * Decorator over another ListAdapter: every data and observer call goes straight to the wrapped
 * adapter, and only getView adds behaviour, hooking each row's toggle button to Utility.expand and
 * Utility.collapse. Which rows are open is kept in one BitSet keyed by list position, which is
 * read each time a row is bound and flipped on each tap.
 */
package com.obsatix.cityharvest.Utility;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.BitSet;

/**
 * Wraps a ListAdapter so that a button in each row slides a part of that row open and shut.
 * Rows start shut; which rows are open is remembered by position, so recycled rows show the right state.
 */
public class SlideExpandableListAdapter implements ListAdapter
{
	private ListAdapter wrapped;
	private int toggleButtonId;
	private int expandableViewId;
	/**
	 * Bit i set means row i is open; no data change clears the bits, so the state follows
	 * positions, not items.
	 */
	private BitSet openItems = new BitSet();

	/** n is not used. */
	public SlideExpandableListAdapter(ListAdapter wrapped, int toggleButtonId, int expandableViewId, int n)
	{
		this.wrapped = wrapped;
		this.toggleButtonId = toggleButtonId;
		this.expandableViewId = expandableViewId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = wrapped.getView(position, convertView, parent);
		// Both ids must exist in every row the wrapped adapter returns, or findViewById gives null
		// and the next line throws.
		final View expandable = view.findViewById(expandableViewId);

		// a recycled row may still carry another row's height or animation
		expandable.clearAnimation();
		expandable.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		expandable.setVisibility(openItems.get(position) ? View.VISIBLE : View.GONE);

		// A new listener is set on every bind and replaces the one from the row's previous
		// position, so a tap always toggles the position this view shows now.
		view.findViewById(toggleButtonId).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The bit is flipped before the animation starts, so a rebind during the animation
				// already sees the new state.
				if (openItems.get(position))
				{
					openItems.clear(position);
					Utility.collapse(expandable);
				}
				else
				{
					openItems.set(position);
					Utility.expand(expandable);
				}
			}
		});
		return view;
	}

	@Override
	public int getCount()
	{
		return wrapped.getCount();
	}

	@Override
	public Object getItem(int position)
	{
		return wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position)
	{
		return wrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds()
	{
		return wrapped.hasStableIds();
	}

	@Override
	public int getItemViewType(int position)
	{
		return wrapped.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount()
	{
		return wrapped.getViewTypeCount();
	}

	@Override
	public boolean isEmpty()
	{
		return wrapped.isEmpty();
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return wrapped.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position)
	{
		return wrapped.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer)
	{
		wrapped.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		wrapped.unregisterDataSetObserver(observer);
	}
}
