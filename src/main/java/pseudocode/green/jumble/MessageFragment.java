/*
 * Inflates the message panel and picks one of two looks from the shared
 * GlobalGameFunctions.REWARD_COUNTER. When the counter is a multiple of three, the coin image and
 * a reward-point text are shown and the counter is reset. Otherwise the heading and the yippie
 * string are shown.
 */
package pseudocode.green.jumble;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageFragment extends Fragment {
	
	TextView messageText;
	TextView messageMessage;
	ImageView coinView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
                .inflate(R.layout.message_fragment, container, false);
		
		messageText = (TextView) view.findViewById(R.id.message_text);
		messageText.setTypeface(GlobalGameFunctions.normalText);
		messageMessage = (TextView) view.findViewById(R.id.message_message);
		messageMessage.setTypeface(GlobalGameFunctions.headingText);
		coinView = (ImageView)view.findViewById(R.id.message_image);
		// Zero also passes this test, so a counter of 0, 3 or 6 shows the coin, while a counter of
		// 4 shows the yippie text and is left unchanged.
		if(GlobalGameFunctions.REWARD_COUNTER%3==0){
			messageMessage.setVisibility(LinearLayout.GONE);
			coinView.setVisibility(LinearLayout.VISIBLE);
			messageText.setText("Congratulations! You get 1 Reward Point");
			GlobalGameFunctions.REWARD_COUNTER = 0;
		}
		else{
			messageMessage.setVisibility(LinearLayout.VISIBLE);
			coinView.setVisibility(LinearLayout.GONE);
			messageText.setText(R.string.yippie_string);
		}		
		
		return view;
	}
}
