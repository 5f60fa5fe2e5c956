/*
 * Keeps the high scores in a text file, one line per entry as score, level and time separated by
 * tabs. WriteScore reads the file, adds the new line, sorts by descending score and rewrites at
 * most the top 20. The screen reads the same file back, turns each entry into a two-line row
 * through a SimpleAdapter, and shows a placeholder row when there are none. onCreate wires the
 * back button to close the screen and prints any read error instead of failing.
 */
package com.veldarel.bt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class HiScoreActivity extends Activity {
	
	private static final int maxSize = 20; //Max recording number
	
	public static void WriteScore(String score, String level, String time) throws Exception
	{
		// Read old data; the first score ever has no file yet
		new File(Global.HiScorePath).createNewFile();
		List<String> li = ReadRankScore(Global.HiScorePath);
		// build new data
		String str = score + "\t" + level + "\t" + time + "\n";
		li.add(str);
		
		// Sort and limit top to 20
		Collections.sort(li, new GreaterThan());
		
		// write to SD-Card
		FileWriter fw = new FileWriter(Global.HiScorePath);
		BufferedWriter bw = new BufferedWriter(fw);
		
		// With 20 stored and one new entry, the 21st after sorting is dropped, which discards a
		// new score lower than all twenty.
		for(int i = 0; i < li.size() && i < maxSize; i++)
		{
			bw.write(li.get(i) + "\n");
		}
		bw.close();
		fw.close();
	}
	

	/**
	 * Throws if the file does not exist, so WriteScore and DisplayData create it first.
	 */
	private static List<String> ReadRankScore(String path) throws Exception
	{
		List<String> re = new LinkedList<String>();
		FileReader fr = new FileReader(path);
		BufferedReader br = new BufferedReader(fr);
		
		String str;
		while( (str = br.readLine()) != null )
		{
			//parse
			String[] values = str.split("\t");
			// Skips lines that do not split into exactly three fields, so they never reach the
			// sort or the display.
			if(values.length != 3)
				continue;
				
			re.add(str);
		}
		br.close();
		fr.close();
		
		// The sort is stable, so equal scores keep their file order.
		Collections.sort(re, new GreaterThan());
		return re;
	}

	private void DisplayData(ListView list) throws Exception
	{
		ViewGroup.LayoutParams lp = list.getLayoutParams();
		// The list takes 55% of the screen height, e.g. 440 pixels on an 800-pixel screen.
		lp.height = Global.Height * 11/20;
		list.setLayoutParams(lp);
		
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		
		File f = new File(Global.HiScorePath);
		if(!f.exists())
			f.createNewFile();
		
		List<String> scores = ReadRankScore(Global.HiScorePath);
		for(int i = 0; i < scores.size() && i < maxSize; i++)
		{
			String str = scores.get(i);
			String[] values = str.split("\t");
			if(values.length != 3)
				continue;
			
			HashMap<String, String> map = new HashMap<String, String>();
	        // Title reads e.g. "Score: 1200......... Level: 3"; the time is the second line.
	        map.put("ItemTitle", "Score: " + values[0] + ".........  Level: " + values[1]);
	        map.put("ItemText", values[2]);
	        mylist.add(map);
		}
		
		if(mylist.isEmpty())
		{
			HashMap<String, String> map = new HashMap<String, String>();
	        map.put("ItemTitle", "HIGH SCORE IS EMPTY");
	        map.put("ItemText", "EMPTY");
	        mylist.add(map);
		}
		
        // Each map's ItemTitle and ItemText values go into the views with the matching ids in the
        // listitem layout.
        SimpleAdapter adapter = new SimpleAdapter(this, 
        	mylist, 
        	R.layout.listitem,
        	new String[] { "ItemTitle", "ItemText" }, 
        	new int[] { R.id.ItemTitle, R.id.ItemText });

        list.setAdapter(adapter);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hiscore);

        // Add Button function
        View backButton = this.findViewById(R.id.HbackButton);
        backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
        });
        
        ListView list = (ListView)findViewById(R.id.HiScoreList);
        try {
			DisplayData(list);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
