/*
 * Binds each category Item to a recycled list row. It sets the title, the progress bar's maximum
 * and progress, a "completed/total" label and a background chosen by row position. It keeps its
 * own reference to the list passed in, so changes the caller makes to that list are what getView
 * reads.
 */
package pseudocode.green.jumble;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class CustomListAdapter extends ArrayAdapter<Item>{
	Context context;
	List<Item> categoryList;
	
	public CustomListAdapter(List<Item> categoryList, Context context){
		super(context, R.layout.list_view_element, categoryList);
		this.categoryList = categoryList;
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// A row is inflated only when there is no recycled view to reuse. Because rows are reused,
		// every field, the background included, is set again on each call.
		if(convertView == null){
	        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    convertView = inflater.inflate(R.layout.list_view_element, parent, false);
		}
		
		TextView progressText = (TextView) convertView.findViewById(R.id.list_progress_text);
		TextView listTitle = (TextView) convertView.findViewById(R.id.list_title);
		ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.list_progress_bar);
		Item categoryItem = categoryList.get(position);
		
		setBackground(position, convertView);
		 
		progressText.setTypeface(GlobalGameFunctions.buttonText);
		listTitle.setTypeface(GlobalGameFunctions.buttonText);
		// The maximum is set before the progress because ProgressBar clamps progress to the
		// current maximum. If a reused bar still had maximum 10, setting 15 first would show 10.
		progressBar.setMax(categoryItem.numTotal);
		progressBar.setProgress(categoryItem.numCompleted);
		// An item with 3 of 20 done shows "3/20".
		progressText.setText(categoryItem.numCompleted + "/" + categoryItem.numTotal);	
		listTitle.setText(categoryItem.title);
		
		return convertView;
	}
	
	// Picks the row colour from the list position.
	private void setBackground(int index, View listView){
		int background;
		// Positions 0 and 5 are blue, 3 and 8 pink, 4 and 9 purple, and 2 and 7 yellow. Positions
		// 1 and 6, and any position above 9, fall to green.
		switch(index){
		case 0 :
		case 5 :
			background = R.drawable.sel_blue_button;
			break;
		case 3 :
		case 8 :
			background = R.drawable.sel_pink_button;
			break;
		case 4 :
		case 9 :
			background = R.drawable.sel_purple_button;
			break;
		case 2 :
		case 7 :
			background = R.drawable.sel_yellow_button;
			break;
		default :
			background = R.drawable.sel_green_button;
			break;	
		}	
		listView.setBackgroundResource(background);
	}

}
