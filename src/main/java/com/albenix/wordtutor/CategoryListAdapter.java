/*
 * Backs the category-choice list, turning each CategoryRow into a row with a title and a checkbox,
 * and reads and writes state on the hosting MainActivity. Ticking a row's checkbox flips that
 * row's flag and writes the new active state for the category and each of its phrases to the
 * database and to the in-memory categories. Tapping a row's title opens a second dialog listing
 * the category's phrases through PhrasesListAdapter. That dialog's check-all box sets every
 * phrase, the category and its main-list row to one state, then rebuilds both lists so they
 * redraw.
 */
package com.albenix.wordtutor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.albenix.wordtutor.dao.WordTutorDataAdapter;
import com.albenix.wordtutor.domain.Category;
import com.albenix.wordtutor.domain.Phrase;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends ArrayAdapter<CategoryRow> {

	/** The layout resource ID for a list. */
	int layoutResourceId;
	
	/** The context for the whole activity. */
    final Context context;

    /** Array for all categories. */
    CategoryRow[] data = null;
    /**
     * Taken from MainActivity's own array when the adapter is built, so it matches whatever array
     * the activity held at that moment.
     */
    CategoryRow[] categoriesData;
    
    /**
     * The fields below hold the phrase dialog opened most recently, and that dialog's check-all
     * listener reads them rather than local copies.
     */
    List<Phrase> phrases;
    PhraseRow[] phrasesData;
    PhrasesListAdapter phrasesAdapter;
    Category category;
    boolean allPhrasesChecked;
    WordTutorDataAdapter mDbHelper;
    
    /** Holder for the category view. */
    static class CategoryListHolder {
        TextView txtTitle;
        CheckBox checkBox;
    }

	ListView phrasesListView;
    
    /**
     * The context must be a MainActivity, because its database helper and category rows are read
     * through a cast and any other context throws ClassCastException.
     */
    public CategoryListAdapter(Context context, int layoutResourceId, CategoryRow[] data) {
        super(context, layoutResourceId, data);
        
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.mDbHelper = ((MainActivity)context).mDbHelper;
        this.categoriesData = ((MainActivity)context).categoriesData;
    }

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
        CategoryListHolder holder = null;
        // Both values are reset on every call. allPhrasesChecked starts from the activity's flag
        // until a phrase dialog recomputes it.
        phrases = new ArrayList<Phrase>();
        allPhrasesChecked = ((MainActivity)context).getCheckedAll();
        
        if(row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            
            holder = new CategoryListHolder();

            // Both child views are found once and cached in the holder, so recycled rows skip the
            // lookup.
            holder.checkBox = (CheckBox) row.findViewById(R.id.icon);

            holder.txtTitle = (TextView) row.findViewById(R.id.rowId);
        	// Listeners are attached only when a row is first inflated. Recycled rows keep them,
        	// so both listeners read their row index from the view tag instead.
        	final CategoryRow categoryRow = data[position];

        	holder.txtTitle.setOnClickListener(new View.OnClickListener() {             
                @Override
                public void onClick(View v) {                 
                	final int rowIndex = (Integer) v.getTag();
                	// The lookup is one-based relative to the row index, so the first row (index
                	// 0) asks for category 1.
                	category = ((MainActivity)context).mCategories.getCategory(rowIndex + 1);
                	phrases = category.getPhrases();
                	
            		LayoutInflater inflater = ((MainActivity)context).getLayoutInflater();
            		// The dialog becomes the layout's parent, so it is inflated without one.
            		View dialogLayout = inflater.inflate(R.layout.phrases_list_all, null);
            		
            		phrasesListView = (ListView) dialogLayout.findViewById(R.id.listView);
            		
            		// Starts true and is ANDed with each phrase's active flag. For active flags
            		// true, false and true it ends false. A category with no phrases leaves it
            		// true.
            		allPhrasesChecked = true;
            		phrasesData = new PhraseRow[phrases.size()];
            		for (int i = 0; i < phrases.size(); ++i)
            		{
            			phrasesData[i] = new PhraseRow(phrases.get(i), 
            										   phrases.get(i).isActive(), 
            										   phrases.get(i).getName());
            			allPhrasesChecked &= phrases.get(i).isActive();
            		}
            		// The adapter gets this adapter and the category's row index, so the phrase
            		// list can reach back to the category row it belongs to.
            		phrasesAdapter = new PhrasesListAdapter(CategoryListAdapter.this, 
            												R.layout.phrase_list_item, 
            												phrasesData,
            												rowIndex);
            		
            		phrasesListView.setAdapter(phrasesAdapter);
            			
            		AlertDialog.Builder al = new AlertDialog.Builder(context);
            		al.setTitle(((MainActivity)context).getString(R.string.word_simbol_choose));
            		al.setView(dialogLayout);

            		al.show();
            		
            		View.OnClickListener onCheckAllClickListener = new View.OnClickListener() {             
                        @Override
                        public void onClick(View v) {                 
                           CheckBox chk = (CheckBox) v;                 

                            // Equal to phrasesData.length, because the list's adapter was built
                            // from that same array.
                            int itemCount = phrasesListView.getCount();

                            for(int i=0; i < itemCount; i++)
                            {
                            	phrasesData[i].checkBox = chk.isChecked();
                            	
                            	((MainActivity)context).mDbHelper.updatePhraseState(phrasesData[i].phrase.getId(), chk.isChecked());
                            }

                            // A fresh adapter over the updated array makes every visible phrase
                            // checkbox redraw with the new state.
                            phrasesAdapter = new PhrasesListAdapter(CategoryListAdapter.this, 
                            										R.layout.phrase_list_item, 
                            										phrasesData,
                            										rowIndex);

                            phrasesListView.setAdapter(phrasesAdapter);
             			
                            allPhrasesChecked = chk.isChecked();

                           	// Unchecking any category's phrases clears the activity's all-checked
                           	// flag. Checking does not set it, since other categories may still be
                           	// off.
                           	if(!allPhrasesChecked) {
                           		((MainActivity)context).setCheckedAll(false);
                            } 
                            
                            // The in-memory category, its main-list row and the database are
                            // updated in turn. updateCategoriesList then rebuilds the outer list
                            // from the activity's row array.
                            category.setPhrasesActive(chk.isChecked());
                            category.setActive(chk.isChecked());
                            ((MainActivity)context).categoriesData[rowIndex].checkBox = chk.isChecked();
                            ((MainActivity)context).updateCategoriesList();
                            ((MainActivity)context).mDbHelper.updateCategoryState(category.getId(), allPhrasesChecked);
                        }
                    };             	
            		
            		CheckBox chkAll = (CheckBox) dialogLayout.findViewById(R.id.chkAll);
            		chkAll.setChecked(allPhrasesChecked);
            		chkAll.setOnClickListener(onCheckAllClickListener);
                }
            });
            
            holder.txtTitle.setText(categoryRow.title);

            // Toggles the stored flag instead of reading the checkbox, so the row data, not the
            // widget, is what the rest of the listener uses.
            holder.checkBox.setOnClickListener( new View.OnClickListener() {  
                @Override
                public void onClick(View v) {
                    CategoryRow row = data[(Integer)v.getTag()];
                    row.checkBox = !row.checkBox; 
                    data[(Integer) v.getTag()] = row;

                    Category category = row.category;
                    ((MainActivity)context).mDbHelper.updateCategoryState(category.getId(), row.checkBox);
                    
                    // Each phrase is written with the same state as its category, so toggling a
                    // category switches all its phrases together.
                    List<Phrase> phrases = category.getPhrases();
            		for (Phrase phrase : phrases)
            		{
            			((MainActivity)context).mDbHelper.updatePhraseState(phrase.getId(), row.checkBox);
            		}
            		
                    // The database is updated first, then the in-memory categories mirror it. Both
                    // use the category id, not the row position.
                    if(row.checkBox) {
                    	((MainActivity)context).mCategories.setCategoryActive(category.getId());
            			category.setPhrasesActive(true);
                    } else {
            			((MainActivity)context).mCategories.setCategoryInactive(category.getId());
            			category.setPhrasesActive(false);
                    }
                }
            });
            
            holder.checkBox.setChecked(categoryRow.checkBox);
            
            row.setTag(holder);
        }
        else {
            holder = (CategoryListHolder)row.getTag();
        }

        // Runs for new and recycled rows alike, so the cached views always show the row for the
        // current position.
        final CategoryRow categoryRow = data[position]; 
        
        holder.txtTitle.setText(categoryRow.title);

        // Both tags are refreshed on each bind. Without this, a recycled row's listeners would act
        // on the position it was first inflated for.
        holder.txtTitle.setTag(position);
        
        holder.checkBox.setChecked(categoryRow.checkBox);
        holder.checkBox.setTag(position);
        return row;
    }
}
