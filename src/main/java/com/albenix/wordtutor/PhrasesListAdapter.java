package com.albenix.wordtutor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.albenix.wordtutor.domain.Category;
import com.albenix.wordtutor.domain.Phrase;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one category's phrases, each with a checkbox. Toggling a box writes that phrase's active
 * state to the database.
 */
public class PhrasesListAdapter extends ArrayAdapter<PhraseRow> {

	int layoutResourceId;
	PhraseRow data[] = null;
	List<Phrase> phrases;
	final CategoryListAdapter categoryListAdapter;
	int categoryPosition;

	public PhrasesListAdapter(CategoryListAdapter categoryListAdapter, int layoutResourceId, PhraseRow[] data, int categoryPosition) {
		super(categoryListAdapter.context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.categoryListAdapter = categoryListAdapter;
		this.data = data;
		this.categoryPosition = categoryPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		PhraseListHolder holder = null;
		phrases = new ArrayList<Phrase>();
		
		if (row == null) {
			LayoutInflater inflater = ((Activity) categoryListAdapter.context).getLayoutInflater();

			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new PhraseListHolder();
			holder.checkBox = (CheckBox) row.findViewById(R.id.icon);
			holder.txtTitle = (TextView) row.findViewById(R.id.rowId);
			PhraseRow phraseRow = data[position];
			holder.txtTitle.setText(phraseRow.title);

			holder.checkBox.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Reads the position from the view tag, set on every bind, because a recycled
					// row can stand for a different position than when the listener was made.
					PhraseRow row = data[(Integer) v.getTag()];
					row.checkBox = !row.checkBox;
					data[(Integer) v.getTag()] = row;

					// Relies on categoryListAdapter.phrases sharing its order with data.
					Phrase phrase = categoryListAdapter.phrases.get((Integer) v.getTag());
					phrase.setActive(row.checkBox);

					categoryListAdapter.mDbHelper.updatePhraseState(phrase.getId(), row.checkBox);

					// When every box in this category is cleared, the category is deactivated in
					// memory, in the parent list's row and in the database. A click implies at
					// least one row, so data[0] exists.
					boolean allPhrasesDeselected = true;
					for (int i = 0; i < data.length; i++) {
						allPhrasesDeselected &= !data[i].checkBox;
					}
					if (allPhrasesDeselected) {
						Category parentCategory = data[0].phrase.getConcept().getCategory();
						parentCategory.setActive(false);
						categoryListAdapter.categoriesData[categoryPosition].checkBox = false;
						((MainActivity) categoryListAdapter.context).updateCategoriesList();
						categoryListAdapter.mDbHelper.updateCategoryState(parentCategory.getId(), false);
					}
				}
			});

			holder.checkBox.setChecked(phraseRow.checkBox);

			row.setTag(holder);

		} else {
			holder = (PhraseListHolder) row.getTag();
		}

		// Runs for new and recycled rows alike, so the title, box state and tags always match the
		// current position.
		PhraseRow phraseRow = data[position];
		holder.txtTitle.setText(phraseRow.title);
		holder.txtTitle.setTag(position);
		holder.checkBox.setChecked(phraseRow.checkBox);
		holder.checkBox.setTag(position);
		
		return row;
	}	

	static class PhraseListHolder {
		TextView txtTitle;
		CheckBox checkBox;
	}
}
