/*
 * Builds the rows of a list that shows one section's targets as a header row, a large cover cell
 * for the first target and then rows of two cells for the rest. The constructor reads every style
 * value from Settings once, and each per-target value goes into arrays that share their index with
 * mTargets. getCount, getItem and getItemViewType all follow the same position-to-index mapping,
 * and getView relies on it when it binds targets to cells. The color-mode flag decides which
 * background arrays are filled and which cell classes are created, so getView, initCellCover and
 * initCell must all branch on the same flag.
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
import com.obvizo.v2.views.cells.CommonCell2;
import com.obvizo.v2.views.cells.NodeListUneGridCell;
import com.obvizo.v2.views.cells.NodeListUneGridColorCoverCell;
import com.obvizo.v2.views.cells.NodeListUneGridCoverCell;

public class NodeListUneGridAdapter extends BaseAdapter{
	
	//List
	private String[] mTargets;
	//Parameters layout
	private SimpleNavbarFragment mFragment;
	private SettingsConstants.HorizontalAlign mHorizontalAlign;
	private int mTitleSize;
	private boolean mShowIcon;
	private boolean mShowTitle;
	//Parameters style
	private boolean mIsColorMode = false;
	private int mBorderColor;
	private boolean mIsRtl;
	private SettingsConstants.VerticalAlign mVerticalAlign;
	private Typeface mTitleTypeface;
	private int mScreenHeight;
	private int mNavbarAndStatusbarHeight;
	private int mCoverCellHeight;
	private int mCellHeight;
	/**
	 * Holds twice the cell_border_size dimension; the cover-height sum adds it to every grid row.
	 */
	private int mCellBorderSize;
	private NodeGridUneListener mClickListener;
	//Parameters cell
	private String[] mCellBackgroundImageList;
	/**
	 * Filled only in color mode, and the image list is filled only in image mode; the array for
	 * the other mode stays null, so reads of it are guarded by mIsColorMode.
	 */
	private Integer[] mCellBackgroundColorList;
	private Float[] mCellBackgroundOpacityList;
	private Integer[] mIconColorList;
	private String[] mIconTextureList;
	private Integer[] mTitleColorList;
	private SettingsConstants.EffectImage mEffectImage;
	
	/**
	 * Reads the template token first because every template-level Settings lookup after it is
	 * keyed by both the section id and that token.
	 */
	public NodeListUneGridAdapter(NodeGridUneListener listener, String sectionId, SimpleNavbarFragment fragment, boolean isColorMode){
		super();
		mFragment = fragment;
		String templateToken = Settings.getGbsettingsSectionsTemplateString(sectionId);
		mIsColorMode = isColorMode;
		
		//Common params
		mTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTemplatetokenTitlefontUrl(sectionId, templateToken));
		mTitleSize = Settings.getGbsettingsSectionsTemplatetokenTitlefontSize(sectionId, templateToken);
		mShowIcon = Settings.getGbsettingsSectionsTemplatetokenShowicon(sectionId, templateToken);
		// When icons are hidden the title is forced on, so a cell never ends up showing neither.
		mShowTitle = (mShowIcon ? Settings.getGbsettingsSectionsTemplatetokenShowtitle(sectionId, templateToken) : true);
		mVerticalAlign = Settings.getGbsettingsSectionsTemplatetokenTitleverticalalign(sectionId, templateToken);
		mHorizontalAlign = Settings.getGbsettingsSectionsTemplatetokenTitlehorizontalalign(sectionId, templateToken);
		mBorderColor = Settings.getGbsettingsSectionsBordercolor(sectionId);
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(sectionId);
		
		//Targets / items
		mTargets = Settings.getGbsettingsSectionsTargets(sectionId);
		// Each per-target array is sized to the target count so that index i in every list
		// describes mTargets[i].
		int nbSection = mTargets.length;
		mTitleColorList = new Integer[nbSection];
		mIconColorList = new Integer[nbSection];
		mIconTextureList = new String[nbSection];
		
		//Heights
		Resources res = fragment.getResources();
		mScreenHeight = res.getDisplayMetrics().heightPixels;
		mNavbarAndStatusbarHeight = res.getDimensionPixelSize(R.dimen.navbar_and_statusbar_height);
		mCoverCellHeight = res.getDimensionPixelSize(R.dimen.unegrid_cover_height);
		mCellHeight = res.getDimensionPixelSize(R.dimen.unegrid_cell_height);
		mCellBorderSize = res.getDimensionPixelSize(R.dimen.cell_border_size) * 2;
				
		//Cell : color mode
		if(isColorMode){
			//Background
			mCellBackgroundColorList = new Integer[nbSection];
			mCellBackgroundOpacityList = new Float[nbSection];
						
			//Loop to set section params
			int i;
			// Color mode reads background color and opacity for each target; title color, icon
			// color and icon texture are read in both modes.
			for(i = 0; i < nbSection; i++){
				//Background
				mCellBackgroundOpacityList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundopacity(sectionId, templateToken, mTargets[i]);
				mTitleColorList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsTitlecolor(sectionId, templateToken, mTargets[i]);
				mCellBackgroundColorList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundcolor(sectionId, templateToken, mTargets[i]);
				//Icon
				mIconColorList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsIconcolor(sectionId, templateToken, mTargets[i]);
				mIconTextureList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsIcontextureImageurl(sectionId, templateToken, mTargets[i]);
			}
		}else{
			//Background
			mEffectImage = Settings.getGbsettingsSectionsTemplatetokenEffectImage(sectionId, templateToken);
			// Image mode keeps one effect for the whole section but one background image URL per
			// target.
			mCellBackgroundImageList = new String[nbSection];
			
			//Loop to set section params
			int i;
			for(i = 0; i < nbSection; i++){
				//Background
				mTitleColorList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsTitlecolor(sectionId, templateToken, mTargets[i]);
				mCellBackgroundImageList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsCellbackgroundimageImageUrl(sectionId, templateToken, mTargets[i]);
				//Icon
				mIconColorList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsIconcolor(sectionId, templateToken, mTargets[i]);
				mIconTextureList[i] = Settings.getGbsettingsSectionsTemplatetokenSectionparamsIcontextureImageurl(sectionId, templateToken, mTargets[i]);
			}
		}
		
		mClickListener = listener;
	}
	
	@Override
	public int getCount() {
		// One header, one cover, then one row per pair of the remaining targets: 5 targets give
		// 5/2+2 = 4 rows (header, cover, targets 1-2, targets 3-4), and 4 targets also give 4
		// rows, with target 3 alone in the last row.
		return mTargets != null ? mTargets.length/2 + 1 + 1 : 1;
	}

	@Override
	public String getItem(int position) {
		// The header row holds no target, the cover target 0 and a grid row p its left target 2p-3.
		return mTargets != null && position > 0 ? mTargets[position == 1 ? 0 : position*2 - 3] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The header view is set up only when no recycled view is passed in; a recycled header
		// keeps the layout params it already has.
		if(getItemViewType(position) == 0){
			if(convertView == null){
				// The header view belongs to the fragment. Its height is the navbar height less
				// the header offset.
				convertView = mFragment.mFirstCell;
				Resources res = parent.getResources();
				int heightCell = res.getDimensionPixelSize(R.dimen.navbar_height) - res.getDimensionPixelOffset(R.dimen.unegrid_header_offset);
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightCell));
			}
		} else {
			// A view is built only when none is recycled, so a recycled view keeps the type and
			// layout fixed when it was first created.
			if(getItemViewType(position) == 1){
				if(convertView == null){
					convertView = initCellCover(parent.getContext());
				}
			} else if(convertView == null){
				// Type 2 marks the single, centered last row, and that flag is fixed when the cell
				// is created.
				convertView = initCell(parent.getContext(), getItemViewType(position) == 2);
			}
			
			// ok on refresh nos vue
			final int itemPosition = position - 1;
			// For a centered single row, rightVisuelTarget stays null and is passed to the cell as
			// null.
			String rightVisuelTarget = null;
			String leftVisuelTarget = null;
			// The cover always sits at position 1, so itemPosition is 0 and it shows mTargets[0];
			// its last border flag is true only when at least one grid row follows it.
			if(convertView instanceof NodeListUneGridCoverCell){
				final String target = mTargets[itemPosition];
				((NodeListUneGridCoverCell)convertView).refresh(Settings.getGbsettingsSectionsTitle(target),
						mTitleColorList[itemPosition],
						mCellBackgroundImageList[itemPosition],
						Settings.getGbsettingsSectionsIconImageImageUrl(target),
						mIconTextureList[itemPosition],
						mIconColorList[itemPosition]);
				((NodeListUneGridCoverCell)convertView).showBorders(false, false, false, itemPosition == 0 && getCount() > 2);
				// A new listener is set on every bind so that a recycled cover reports the target
				// it now shows.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mClickListener.onClickItem(target);
					}
				});
			}
			
			// Row p shows left target 2(p-1)-1 and right target 2(p-1): position 2 shows targets 1
			// and 2, and position 3 shows targets 3 and 4.
			if(convertView instanceof NodeListUneGridCell){
				leftVisuelTarget = mTargets[itemPosition*2 -1];
				String rightTitle = null;
				String rightCellImage = null;
				int rightCellBackgroundColor = 0;
				float rightOpacity = 1.0F;
				int rightTitleColor = 0;
				String rightIconUrl = null;
				int rightIconColor = 0;
				String rightIconTextureUrl = null;
				// Only a paired row (type 3) reads the right-hand values; a centered row keeps the
				// defaults of null, 0 and opacity 1.0.
				if(getItemViewType(position) != 2){
					rightVisuelTarget = mTargets[itemPosition * 2];
					rightTitle = Settings.getGbsettingsSectionsTitle(rightVisuelTarget);
					rightIconUrl = Settings.getGbsettingsSectionsIconImageImageUrl(rightVisuelTarget);
					rightIconColor = mIconColorList[itemPosition*2];
					rightIconTextureUrl = mIconTextureList[itemPosition*2];
					rightTitleColor = mTitleColorList[itemPosition * 2];
					if(mIsColorMode){
						rightCellBackgroundColor = mCellBackgroundColorList[itemPosition * 2];
						rightOpacity = mCellBackgroundOpacityList[itemPosition * 2];
					}else {
						rightCellImage = mCellBackgroundImageList[itemPosition * 2];
					}
				}
				// Grid cells get the listener at creation and both target ids on every refresh,
				// and no click listener is set on them here; after the refresh the last border
				// flag is false only on the final row.
				if(mIsColorMode){
					((NodeListUneGridCell)convertView).refreshColorMode(
							Settings.getGbsettingsSectionsTitle(leftVisuelTarget), 
							mTitleColorList[itemPosition*2 - 1], 
							mCellBackgroundColorList[itemPosition*2 - 1], 
							mCellBackgroundOpacityList[itemPosition*2 - 1], 
							Settings.getGbsettingsSectionsIconImageImageUrl(leftVisuelTarget),
							mIconColorList[itemPosition*2 - 1],
							mIconTextureList[itemPosition*2 - 1], 
							rightTitle, 
							rightTitleColor,
							rightCellBackgroundColor, 
							rightOpacity, 
							rightIconUrl,
							rightIconColor, 
							rightIconTextureUrl, 
							leftVisuelTarget, 
							rightVisuelTarget);
				}else{
					((NodeListUneGridCell)convertView).refresh(
							Settings.getGbsettingsSectionsTitle(leftVisuelTarget), 
							mTitleColorList[itemPosition*2 - 1], 
							mCellBackgroundImageList[itemPosition*2 - 1], 
							Settings.getGbsettingsSectionsIconImageImageUrl(leftVisuelTarget),
							mIconColorList[itemPosition*2 - 1],
							mIconTextureList[itemPosition*2 - 1], 
							rightTitle, 
							rightTitleColor,
							rightCellImage, 
							rightIconUrl,
							rightIconColor, 
							rightIconTextureUrl, 
							leftVisuelTarget, 
							rightVisuelTarget);
				}
				((NodeListUneGridCell)convertView).showBorders(false, true, false, position != getCount()-1);
			}
			
			// This is the color-mode version of the cover binding, using background color and
			// opacity instead of an image URL.
			if(convertView instanceof NodeListUneGridColorCoverCell){
				final String target = mTargets[itemPosition];
				((NodeListUneGridColorCoverCell)convertView).refresh(Settings.getGbsettingsSectionsTitle(target),
						mTitleColorList[itemPosition],
						mCellBackgroundColorList[itemPosition],
						mCellBackgroundOpacityList[itemPosition],
						Settings.getGbsettingsSectionsIconImageImageUrl(target),
						mIconTextureList[itemPosition],
						mIconColorList[itemPosition]);
				((NodeListUneGridColorCoverCell)convertView).showBorders(false, false, false, itemPosition == 0 && getCount() > 2);
				convertView.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						mClickListener.onClickItem(target);					
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * If the cover plus all grid rows are shorter than the screen less the navbar and status bar,
	 * the cover is stretched to fill the gap. For example, with 1720 px free, 2 grid rows of 300
	 * px plus a 4 px border and an 800 px cover, 800+608 is under 1720, so the cover becomes
	 * 1720-608 = 1112 px. This is done only when the cover is created.
	 */
	private View initCellCover(Context c){
		CommonCell2 cell = null;
				
		if(mIsColorMode){
			cell = new NodeListUneGridColorCoverCell(c);
			((NodeListUneGridColorCoverCell)cell).initUI(
					mTitleTypeface, 
					mTitleSize, 
					mBorderColor, 
					mShowIcon, 
					mShowTitle,
					mVerticalAlign,
					mHorizontalAlign,
					mIsRtl);
			//Ajuste de la taille des cellules si le nombre d'éléments ne rend pas complètement l'écran
			if(mScreenHeight - mNavbarAndStatusbarHeight > mCoverCellHeight + (getCount() - 2)*(mCellHeight + mCellBorderSize))
			{
				((NodeListUneGridColorCoverCell)cell).setCustomCellHeight(mScreenHeight - mNavbarAndStatusbarHeight - (getCount() - 2)*(mCellHeight + mCellBorderSize));
			}
		}else{
			cell = new NodeListUneGridCoverCell(c);
			((NodeListUneGridCoverCell)cell).initUI(
					mTitleTypeface, 
					mTitleSize, 
					mBorderColor, 
					mEffectImage,
					false, 
					mShowTitle,
					mVerticalAlign,
					mHorizontalAlign,
					mIsRtl);
			//Ajuste de la taille des cellules si le nombre d'éléments ne rend pas complètement l'écran
			if(mScreenHeight - mNavbarAndStatusbarHeight > mCoverCellHeight + (getCount() - 2)*(mCellHeight + mCellBorderSize))
			{
				//Cover cell uniquement
				((NodeListUneGridCoverCell)cell).setCustomCellHeight(mScreenHeight - mNavbarAndStatusbarHeight - (getCount() - 2)*(mCellHeight + mCellBorderSize));
			}
		}
		return cell;
	}
	
	/**
	 * centerContent is true only for the single last row of an even target count.
	 */
	private View initCell(Context c, boolean centerContent){
		NodeListUneGridCell cell = new NodeListUneGridCell(c);
		if(mIsColorMode){
			cell.initUIColorMode(mClickListener, 
					mTitleTypeface, 
					mTitleSize,
					mBorderColor, 
					mShowIcon, 
					mShowTitle,
					mVerticalAlign,
					mHorizontalAlign,
					centerContent,
					mIsRtl);
		}else{
			// Image mode passes false where color mode passes mShowIcon.
			cell.initUI(mClickListener, 
					mTitleTypeface, 
					mTitleSize, 
					mBorderColor, 
					mEffectImage,
					false, 
					mShowTitle,
					mVerticalAlign,
					mHorizontalAlign,
					centerContent,
					mIsRtl);
		}
		return cell;
	}
	
	@Override
	public int getItemViewType(int position) {
		int result = 1;
		if(position == 0){
			result = 0;	 // first cell
		}else{
			// With 4 targets, count 4: position 2 gets type 3 and the last position, 3, gets type
			// 2; with 5 targets the odd length makes every grid row type 3.
			if(mTargets != null && position - 1 != 0){
				result = (mTargets.length % 2 != 0 || position != getCount() - 1) ? 3 : 2;  // 3 Cell x2 or 2 Cell centered 
			}else{
				result = 1; // cover
			}
		}
		return result;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must cover the four values returned above, so the list recycles only views of the same
		// type and the casts in getView hold.
		return 4;
	}
	
	/**
	 * Receives the target id of the cell that was clicked.
	 */
	public interface NodeGridUneListener{
		public void onClickItem(String target);
	}

}
