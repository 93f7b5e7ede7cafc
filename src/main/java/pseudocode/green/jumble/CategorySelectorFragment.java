/*
 * Lists ten quiz categories, each with a progress bar whose total and completed counts come from
 * PersistantDataHandler. Tapping a row sets GlobalGameFunctions.JUMBLE_CATEGORY from the row's
 * title and starts GameActivity. The back key returns to the main menu. The list is rebuilt in
 * onResume and emptied in onPause. While GlobalGameFunctions.SHOW_AD is set, an interstitial ad is
 * requested once and the flag is cleared.
 */
package pseudocode.green.jumble;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.millennialmedia.android.MMAd;
import com.millennialmedia.android.MMInterstitial;
import com.millennialmedia.android.MMRequest;
import com.millennialmedia.android.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectorFragment extends Fragment {
    ListView categoryList;
    CustomListAdapter adapter;
	/**
	 * The adapter reads this same list, so it must be emptied in onPause before onResume adds the
	 * rows again.
	 */
	List<Item> category_list_array = new ArrayList<Item>();
	PersistantDataHandler persistantDataHandler;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.category_selector_fragment, container, false);   
        persistantDataHandler = new PersistantDataHandler(this.getActivity().getApplicationContext());
        
        // Enables the hardware back button.
        view.setFocusableInTouchMode(true);
        // The view must hold focus, or the key listener never receives the back key.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if(keyCode == KeyEvent.KEYCODE_BACK)
                {
                	// Back's release, not its press, goes back to the menu.
                	if(event.getAction() == KeyEvent.ACTION_UP)
                	getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.fragment_backward_out, R.anim.fragment_backward_in)
                    .replace(R.id.menu_container, new MainMenuFragment())
                    .commit();
                    // True is returned for both press and release, so the activity never handles
                    // this back key itself.
                    return true;
                }
                return false;
            }
        });
        
        // Sets up the list view and its associated listener.
        categoryList = (ListView)view.findViewById(R.id.categorylist);
        categoryList.setOnItemClickListener(
        	new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {	
		            TextView selTextView = (TextView)itemView.findViewById(R.id.list_title);
		            // The category comes from the row's title text, not its position, because the
		            // display order differs from the storage indices. Row 2, "Flora & Fauna", uses
		            // index 6.
		            GlobalGameFunctions.JUMBLE_CATEGORY = GlobalGameFunctions.getCategoryIndex(selTextView.getText().toString());
		     
		            Intent gameIntent = new Intent(getActivity(), GameActivity.class);
					startActivity(gameIntent);
					getActivity().overridePendingTransition(R.anim.forward_in, R.anim.forward_out);
			   }
			}
        );
        
        return view;
    }

    // Totals and completed counts for the list item progress bars.
	private int getTotal(int category){
		return persistantDataHandler.totalCategoryQuestions(category);
	}
	
	private int getCurrent(int category){
		return persistantDataHandler.completedCategoryQuestions(category);
	}
	
	@Override
	public void onResume(){
		super.onResume();
	    
	    // The first argument to getTotal and getCurrent is the storage index; the list position is
	    // only the display order. Counts are read again on each resume, so progress made in
	    // GameActivity shows when the player returns.
	    category_list_array.add(0, new Item("Countries", getTotal(0),getCurrent(0)));
	    category_list_array.add(1, new Item("Famous People", getTotal(1),getCurrent(1)));
	    category_list_array.add(2, new Item("Flora & Fauna", getTotal(6),getCurrent(6)));
		category_list_array.add(3, new Item("Global Companies", getTotal(3),getCurrent(3)));
	    category_list_array.add(4, new Item("Historical Places", getTotal(8),getCurrent(8)));
	    category_list_array.add(5, new Item("Human Body", getTotal(7),getCurrent(7)));
	    category_list_array.add(6, new Item("Movies", getTotal(4),getCurrent(4)));
	    category_list_array.add(7, new Item("Rivers", getTotal(9),getCurrent(9)));
	    category_list_array.add(8, new Item("Science & Technology", getTotal(5),getCurrent(5)));
	    category_list_array.add(9, new Item("Vocabulary", getTotal(2),getCurrent(2)));
	     
	    // A new adapter is built on each resume around the refilled list.
	    adapter = new CustomListAdapter (category_list_array, getActivity());
	    categoryList.setAdapter(adapter);
	    
	    if(GlobalGameFunctions.SHOW_AD){
	    	final MMInterstitial interstitial = new MMInterstitial(getActivity().getApplicationContext());
	    	MMRequest request = new MMRequest();
	    	interstitial.setMMRequest(request);
	    	interstitial.setApid("YOUR_MM_APID");
	    	interstitial.setListener(new RequestListener.RequestListenerImpl() {
				@Override
				public void requestCompleted(MMAd mmAd) {
					interstitial.display();
				}
	    	});
	    	interstitial.fetch();
	    	// Cleared right after the fetch, so later resumes request no ad until SHOW_AD is set
	    	// again.
	    	GlobalGameFunctions.SHOW_AD = false;
	    }
	   
	}
	
	@Override
	public void onPause(){
		super.onPause();
		// Without this, add(0, …) on the next resume would insert ten new rows in front of the old
		// ones, giving twenty.
		category_list_array.clear();
	}
}
