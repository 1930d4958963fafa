/*
 * Binds a section's targets to a list with one full-width cell per target below a header row
 * borrowed from the fragment. The constructor reads all style values from Settings once and stores
 * the per-target values in arrays that share their index with mTargets. Row p (p ≥ 1) shows
 * mTargets[p-1], and the color-mode flag decides which cell class is created and which background
 * arrays getView reads. Views are created only when none is recycled, and recycled views are
 * refreshed with their new target on each bind.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.views.cells.NodeListVisuelsCell;
import com.obvizo.v2.views.cells.NodeListVisuelsColorCell;

public class NodeListVisuelsAdapter extends BaseAdapter{
	
	//Liste des items
	private String[] mTargets;
	//Parametres de disposition
	private SimpleNavbarFragment mFragment;
	private SettingsConstants.HorizontalAlign mHorizontalAlign;
	private int mTitleSize;
	private boolean mShowIcon;
	private boolean mShowTitle;
	//Parametre de style
	private boolean mIsColorMode = false;
	private boolean mIsRtl;
	private SettingsConstants.VerticalAlign mVerticalAlign;
	private Typeface mTitleTypeface;
	private int mScreenHeight;
	private int mCellHeight;
	private int mNavbarAndStatusBarHeight;
	//Parametres de cellules
	private String[] mCellBackgroundImageList;
	private Integer[] mCellBackgroundColorList;
	private Float[] mCellBackgroundOpacityList;
	private Integer[] mIconColorList;
	private String[] mIconTextureList;
	private Integer[] mTitleColorList;
	private SettingsConstants.EffectImage mEffectImage;

	
	/**
	 * Constructeur
	 */
	public NodeListVisuelsAdapter(Context c, String sectionId, SimpleNavbarFragment fragment, boolean isColorMode){
		super();
		String templateToken = Settings.getGbsettingsSectionsTemplateString(sectionId);
		mFragment = fragment;
		mIsColorMode = isColorMode;
		
		//Common params
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTemplatetokenTitlefontUrl(sectionId, templateToken));
		mTitleSize = Settings.getGbsettingsSectionsTemplatetokenTitlefontSize(sectionId, templateToken);
		mShowIcon = Settings.getGbsettingsSectionsTemplatetokenShowicon(sectionId, templateToken);
		// When icons are hidden the title is forced on, so a cell never shows neither.
		mShowTitle = (mShowIcon ? Settings.getGbsettingsSectionsTemplatetokenShowtitle(sectionId, templateToken) : true);
		mVerticalAlign = Settings.getGbsettingsSectionsTemplatetokenTitleverticalalign(sectionId, templateToken);
		mHorizontalAlign = Settings.getGbsettingsSectionsTemplatetokenTitlehorizontalalign(sectionId, templateToken);
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
		//Targets / items
		mTargets = Settings.getGbsettingsSectionsTargets(sectionId);
		// Per-target arrays share the index of mTargets; the background arrays for the mode not
		// chosen stay null.
		int nbSection = mTargets.length;
		mTitleColorList = new Integer[nbSection];
		mIconColorList = new Integer[nbSection];
		mIconTextureList = new String[nbSection];
		//Heights
		Resources res = c.getResources();
		mScreenHeight = res.getDisplayMetrics().heightPixels;
		mCellHeight = res.getDimensionPixelSize(R.dimen.visuels_cell_height);
		mNavbarAndStatusBarHeight = res.getDimensionPixelSize(R.dimen.navbar_and_statusbar_height);
		
		// Color mode stores a background color and opacity for each target, while image mode
		// stores one image URL per target plus a single effect for the section.
		if(isColorMode){
		//Cell : color mode
			//Background
			mCellBackgroundColorList = new Integer[nbSection];
			mCellBackgroundOpacityList = new Float[nbSection];
						
			//Loop to set section params
			int i;
			for(i = 0; i < nbSection; i++){
				//Background
				mCellBackgroundOpacityList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundopacity(sectionId, templateToken, mTargets[i]);
				mTitleColorList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsTitlecolor(sectionId, templateToken, mTargets[i]);
				mCellBackgroundColorList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundcolor(sectionId, templateToken, mTargets[i]);
				mIconColorList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsIconcolor(sectionId, templateToken, mTargets[i]);
				mIconTextureList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsIcontextureImageurl(sectionId, templateToken, mTargets[i]);
			}
		}else{
		//Cell : image mode
			//Background
			mEffectImage = Settings.getGbsettingsSectionsTemplatetokenEffectImage(sectionId, templateToken);
			mCellBackgroundImageList = new String[nbSection];
			
			//Loop to set section params
			int i;
			for(i = 0; i < nbSection; i++){
				//Background
				mTitleColorList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsTitlecolor(sectionId, templateToken, mTargets[i]);
				mCellBackgroundImageList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundimageImageUrl(sectionId, templateToken, mTargets[i]);
				mIconColorList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsIconcolor(sectionId, templateToken, mTargets[i]);
				mIconTextureList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsIcontextureImageurl(sectionId, templateToken, mTargets[i]);
			}
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		// The header is its own view type, so it is never recycled as a target cell or the other
		// way round.
		return (position == 0) ? 0 : 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getCount() {
		// One header row plus one row per target, so 4 targets give 5 rows.
		return mTargets != null ? mTargets.length+1 : 1;
	}

	@Override
	public String getItem(int position) {
		// The header row holds no target; row p holds target p-1.
		return mTargets != null && position > 0 ? mTargets[position-1] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The header is the fragment's own view, sized to the navbar height only when it is first
		// handed to the list.
		if(getItemViewType(position) == 0){
			if(convertView == null){
				convertView = mFragment.mFirstCell;
				int heightCell = parent.getContext().getResources().getDimensionPixelSize(R.dimen.navbar_height);
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightCell));
			}
		}else{
			// Shifts past the header: position 1 shows mTargets[0].
			int itemPosition = position-1;
			String target = mTargets[itemPosition];
			if(convertView == null){
				if(mIsColorMode){
					// In color mode, cells are stretched to split the free height evenly when the
					// list would not fill it: 1720 px free over 4 targets gives 430 px, which is
					// above a 300 px cell height, so each cell becomes 430 px. The check uses
					// getCount()-1, which is the target count.
					NodeListVisuelsColorCell cell = new NodeListVisuelsColorCell(parent.getContext());
					cell.initUI(mTitleTypeface, 
							mTitleSize, 
							mShowIcon, 
							mShowTitle, 
							mVerticalAlign,
							mHorizontalAlign,
							mIsRtl);
					//Ajuste de la taille des cellules si le nombre d'éléments ne rend pas la liste complète
					if((mScreenHeight - mNavbarAndStatusBarHeight)/(getCount() - 1) > mCellHeight){
						cell.setCustomCellHeight((mScreenHeight - mNavbarAndStatusBarHeight)/(getCount() - 1));
					}
					convertView = cell;
				}else{
					// Image-mode cells keep their default height and are never stretched.
					NodeListVisuelsCell cell = new NodeListVisuelsCell(parent.getContext());
					cell.initUI(mTitleTypeface, 
							mTitleSize, 
							mEffectImage,
							false,
							mShowTitle, 
							mVerticalAlign,
							mHorizontalAlign,
							mIsRtl);
					convertView = cell;
				}
			}
			// Refreshes on every bind so that a recycled cell shows the target at its new
			// position.
			if(mIsColorMode){
				((NodeListVisuelsColorCell)convertView).refresh(Settings.getGbsettingsSectionsTitle(target),
						mTitleColorList[itemPosition],
						mCellBackgroundColorList[itemPosition],
						mCellBackgroundOpacityList[itemPosition],
						Settings.getGbsettingsSectionsIconImageImageUrl(target),
						mIconTextureList[itemPosition],
						mIconColorList[itemPosition]);
			} else {
				((NodeListVisuelsCell)convertView).refresh(Settings.getGbsettingsSectionsTitle(target),
						mTitleColorList[itemPosition],
						mCellBackgroundImageList[itemPosition],
						Settings.getGbsettingsSectionsIconImageImageUrl(target),
						mIconTextureList[itemPosition],
						mIconColorList[itemPosition]);
			}

			// Stores the target id on the row view, replacing the tag from any earlier binding of
			// a recycled view.
			convertView.setTag(target);
		}
			
		return convertView;
	}
}
