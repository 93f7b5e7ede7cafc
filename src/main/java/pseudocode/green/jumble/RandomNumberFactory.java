package pseudocode.green.jumble;

import java.util.Random;

public class RandomNumberFactory
{
	/**Generates a rand within the integer range passed
	 * @param range
	 * @return int random*/
	public static int getNextNumber(int range)
	{
		Random rand = new Random();
		// Returns a value from 1 to range-1. Example: range 5 gives 1 to 4. range must be at least
		// 2, otherwise nextInt throws.
		return rand.nextInt(range - 1) + 1;
	}
	
	/**Factorial procedure to generate total permissible shuffles**/
	public static int combinations(int num)
	{
		// Example: 4 gives 24, and 0 or a negative value gives 1. An int only holds results up to
		// 12!.
		int combi = 1;
		for(int i=1 ; i<=num ; i++)
		{
			combi = combi * i;
		}
		return combi;
	}
}
