/*
 * Scrambles each word of a question by choosing one ordering of its letters from a single random
 * number. It then builds the word by taking the letter that number selects and reducing the number
 * for the letters that remain.
 */
package pseudocode.green.jumble;

/*
 * Shuffles the letters of each word so that a question
 * may be displayed in jumbled order
 * 
 */
public class StringRandomizer{

	
	/**
	 * num_words must not exceed 10 or the length of in_words; output slots past num_words stay
	 * null.
	 */
	public static String[] randomizeInput(String[] in_words, int num_words){
		String[] out_words = new String[10]; // max of ten words per phrase
		for(int i = 0; i < num_words; i ++){
			out_words[i] = getRandomString(in_words[i]);
		}
		return out_words;
	}

	private static String getRandomString(String in_string){

		String out_string = new String();
		int ran_factor = 1;
		// Factor 1 selects index 0 at every step and so returns the word unchanged. It is redrawn
		// for words longer than two letters, while shorter words keep 1 and stay as they are.
		while ((ran_factor == 1) && (in_string.length() > 2)){  // if string includes more than 2 characters, do not use 1!
			ran_factor = RandomNumberFactory.getNextNumber(RandomNumberFactory.combinations(in_string.length()));
		}
		int index;
		while(in_string.length() > 0){
			index = getStringIndex(in_string.length(), ran_factor);
			ran_factor = updateRandFactor(ran_factor, in_string.length());
			out_string = strConcat(out_string, in_string.charAt(index));
			in_string = reduceString(in_string, index);
		}

		return out_string;

	}

	private static String reduceString(String input, int index){
		String part_one = new String();
		if (index > 0)
			part_one = input.substring(0, index);
		String part_two = input.substring(index + 1);

		return(part_one + part_two);
	}

	private static String strConcat(String in_str, char in_char){
		return in_str.concat(String.valueOf(in_char));
	}

	/**
	 * ran_factor is 1-based: with p_size 2 and ran_factor 4, 4/2 gives 2, but the zero remainder
	 * lowers it to index 1.
	 */
	private static int getStringIndex(int num_char, int ran_factor){
		int p_size = RandomNumberFactory.combinations(num_char) / num_char;
		int index = ran_factor / p_size;
		int exceed = (ran_factor % p_size);
		if (exceed == 0){
			index --;
		}
		return index;
	}

	/**
	 * Uses the same split as getStringIndex and keeps the position inside the chosen block: p_size
	 * 2 and ran_factor 4 give part 1 and return 2.
	 */
	private static int updateRandFactor(int ran_factor, int old_num_char){
		int p_size = RandomNumberFactory.combinations(old_num_char) / old_num_char;
		int part = ran_factor / p_size;
		int exceed = (ran_factor % p_size);
		if (exceed == 0){
			part --;
		}
		return (ran_factor - (part * p_size));
	}




}
