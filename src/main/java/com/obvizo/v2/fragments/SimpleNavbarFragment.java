/*
 * Builds one screen for the section id passed in its arguments: the title from Settings, then a
 * list adapter chosen by the template token. Grid taps (onClickItem) and list row taps
 * (onItemClick) lead to the same navigation. That navigation replaces this fragment in its
 * container and records it on the back stack, so each opened target stacks a new screen.
 */
package com.obvizo.v2.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.adapters.NodeListUneGridAdapter;
import com.obvizo.v2.adapters.NodeListVisuelsAdapter;
import com.obvizo.v2.data.Settings;

/**
 * Shows a section: a navbar with its title over a list whose adapter the section's template token
 * picks. Opening a target shows the target's section in a new SimpleNavbarFragment; back returns.
 */
public class SimpleNavbarFragment extends Fragment implements NodeListUneGridAdapter.NodeGridUneListener, AdapterView.OnItemClickListener{
	
	/** Argument: id of the section to show */
	public static final String ARG_SECTION_ID = "sectionId";
	
	/** Header row of the list, kept clear under the navbar */
	public View mFirstCell;
	
	/**
	 * @return a fragment showing the section
	 */
	public static SimpleNavbarFragment newInstance(String sectionId){
		// The id travels in the arguments, not in a constructor, so the framework can recreate the
		// fragment with its section after a restore.
		SimpleNavbarFragment fragment = new SimpleNavbarFragment();
		Bundle args = new Bundle();
		args.putString(ARG_SECTION_ID, sectionId);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		String sectionId = getArguments().getString(ARG_SECTION_ID);
		View view = inflater.inflate(R.layout.fragment_simple_navbar, container, false);
		((TextView)view.findViewById(R.id.simple_navbar_title)).setText(Settings.getGbsettingsSectionsTitle(sectionId));
		mFirstCell = new View(getActivity());
		ListView list = (ListView)view.findViewById(R.id.simple_navbar_list);
		String templateToken = Settings.getGbsettingsSectionsTemplateString(sectionId);
		// A null token is mapped to the empty string because a switch on a null String throws
		// NullPointerException; it then falls to default.
		switch(templateToken == null ? "" : templateToken){
		case "nodelist_unegrid":
		case "nodelist_unegrid_color":
			// The _color suffix selects the adapters' colour mode, and templateToken is non-null
			// here because it matched a case.
			list.setAdapter(new NodeListUneGridAdapter(this, sectionId, this, templateToken.endsWith("_color")));
			break;
		case "nodelist_visuels":
		case "nodelist_visuels_color":
			list.setAdapter(new NodeListVisuelsAdapter(getActivity(), sectionId, this, templateToken.endsWith("_color")));
			break;
		default:
			// Another template, or none: the navbar alone
			break;
		}
		list.setOnItemClickListener(this);
		return view;
	}
	
	@Override
	public void onClickItem(String target){
		// getId() is the container this fragment was added to, android.R.id.content for the first
		// screen, so the target's screen takes its place.
		getFragmentManager().beginTransaction()
				.replace(getId(), newInstance(target))
				.addToBackStack(null)
				.commit();
	}
	
	/**
	 * A visuels row carries its target as its tag; the header row has none and opens nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		if(view.getTag() instanceof String){
			onClickItem((String)view.getTag());
		}
	}
}
