/*
 * Computes body mass index from a weight and height typed in either metric or imperial units,
 * shows it with a colour-coded category, and, when the result is outside the normal band, shows
 * the normal weight range in the chosen weight unit. onCreate loads a banner and an interstitial
 * ad, then, if the activation check passes, wires the unit spinners, the sex radio buttons and the
 * calculate button. The spinner listeners set the metric_weight and metric_height flags, which the
 * button listener reads to convert inputs to pounds and inches before applying the imperial BMI
 * formula with sex-specific thresholds. The back key shows the interstitial and asks for
 * confirmation before finishing.
 */
package berat.badan.ideal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class beratbadanideal extends Activity {
	
	//IMPORTANT : THE VARIABLES BELOW CONTROL WHETHER THE SCREEN IS SET UP
	//if isAdActivated is set to true - it is set up whatever minsToActivate holds
	//if isAdActivated is set to false - it is set up once the activation time has passed
	
	public static boolean isAdActivated = true;
	/**
	 * A value of -1 blocks setup in onCreate unless isAdActivated is true. Both fields are static,
	 * so they keep their values when the activity is recreated within the same process.
	 */
	public static int minsToActivate = -1;
	
	
	// The INTERSTITIAL
	private InterstitialAd interstitial;
	
	/**
	 * After a click these hold the last parsed inputs already converted to inches and pounds, so
	 * the BMI formula only ever sees imperial units.
	 */
	float HeightTotal = 0;
	float WeightTotal = 0;
	float bmi = 0;
	/**
	 * Validates weight, then height, converts both to imperial, computes bmi and the category for
	 * the checked sex, then writes the BMI, the coloured category and, for non-normal results, the
	 * normal range. Each validation failure shows a toast and stops before any result is written.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			
			
			TextView showbmi = (TextView)findViewById(R.id.textView7);
			TextView showtext = (TextView)findViewById(R.id.textView8);
			
			// Clearing first means a click that fails validation leaves no stale result from the
			// previous click on screen.
			showbmi.setText("");
			showtext.setText("");
			text_details.setText("");
			
			
			EditText edittextweight = (EditText)findViewById(R.id.edit_weight);
			if(edittextweight.getText().length() == 0)
			{
				Toast.makeText(beratbadanideal.this, "Enter Weight", Toast.LENGTH_SHORT).show();
			}
			else
			{
				
				// Input that is not a number, such as "abc" or "70,5", throws here and ends the
				// click with a toast.
				try
				{
					WeightTotal = Float.parseFloat(edittextweight.getText().toString());
				}
				catch (NumberFormatException e)
				{
					Toast.makeText(beratbadanideal.this, "Enter Weight", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// metric_weight is true when the weight spinner shows "Kg", so 70 kg becomes about
				// 154.32 lbs.
				if(metric_weight == true)
				{
					//this is for kg conversion
					WeightTotal = (float) (2.20462262*WeightTotal);
				}
				
				EditText edittextheight = (EditText)findViewById(R.id.edit_height);
				if(edittextheight.getText().length() == 0)
				{
					Toast.makeText(beratbadanideal.this, "Enter Height", Toast.LENGTH_SHORT).show();
				}
				else
				{
					try
					{
						HeightTotal = Float.parseFloat(edittextheight.getText().toString());
					}
					catch (NumberFormatException e)
					{
						Toast.makeText(beratbadanideal.this, "Enter Height", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// metric_height is true when the height spinner shows "Cm", so 175 cm becomes
					// about 68.90 inches.
					if(metric_height == true)
					{
						// this is for cm conversion
						HeightTotal = (float) (0.393700787*HeightTotal);
					}
					
					RadioButton male = (RadioButton)findViewById(R.id.radio_male);
					RadioButton female = (RadioButton)findViewById(R.id.radio_female);
					
					String Category = null;
					
					if (male.isChecked()) {
						
						// Rejects zero and negative inputs; a zero height would otherwise make the
						// division below produce Infinity or NaN.
						if (WeightTotal <= 0 || HeightTotal <= 0){
							Toast.makeText(beratbadanideal.this, "Tidak Bisa Nilai 0", Toast.LENGTH_SHORT).show();
							return;
						}
						else
						{
							
							// Imperial formula 703 × lbs / inches². Example: 154.32 lbs and 68.90
							// in give 703 × 154.32 / 4746.8 ≈ 22.86, which falls in "Normal".
							bmi = (703*(WeightTotal/(HeightTotal*HeightTotal)));
							// The separate ifs cover every positive bmi, so Category is never null
							// by the time equals is called on it below.
							if (bmi-17.5 < 0) Category = "Anorexia";
							if(bmi >= 17.5 && bmi < 20.7) Category = "Kurus";
							if(bmi >= 20.7 && bmi < 26.4) Category = "Normal";
							if(bmi >= 26.4 && bmi < 27.8) Category = "Rada Gemuk";
							if(bmi >= 27.8 && bmi <= 31.1) Category = "Gemuk";
							if(bmi > 31.1) Category = "Obesitas";
							
							// Inverts the formula at the lower normal bound and truncates to whole
							// pounds. For 68.90 in: 20.7 × 4746.8 / 703 ≈ 139 lbs, then 139 /
							// 2.2046 ≈ 63 kg. The upper bound gives 177 lbs and 80 kg, so the
							// kilogram figures come from the already truncated pound values.
							weight_min = (int) (20.7*(HeightTotal*HeightTotal)/703);
							int minweight1_onkl = (int) (weight_min/2.20462262);
							
							
							String min1 = Integer.toString(weight_min);
							String minweight1_kglbs = Integer.toString(minweight1_onkl);
							
							
							weight_max = (int) (26.3*(HeightTotal*HeightTotal)/703);
							int maxweight2_onkl = (int) (weight_max/2.20462262);
							
							
							String max2 = Integer.toString(weight_max);
							String maxweight2_kglbs = Integer.toString(maxweight2_onkl);	
							String detailsto_display;
							
							if(Category.equals("Normal"))
							{
								text_details.setText("");
							}
							else
							{
								Spinner smg1 = (Spinner)findViewById(R.id.spinner1);
								// The spinner item must equal the string "Kg" for kilograms to be
								// shown; any other selection shows pounds.
								if(smg1.getSelectedItem().equals("Kg"))
								{
									detailsto_display = "Untuk kategori berat badan normal berada dalam kisaran "+ minweight1_kglbs +" - "+ maxweight2_kglbs;
									text_details.setText(detailsto_display);
								}
								else
								{
									detailsto_display = "Untuk kategori berat badan normal berada dalam kisaran "+ min1 +" - "+ max2;
									text_details.setText(detailsto_display);
									
								}
									
							}
							
							
						}
					}
						
					else
					{
						
						if (WeightTotal <= 0 || HeightTotal <= 0){
							Toast.makeText(beratbadanideal.this, "Tidak Bisa Nilai 0", Toast.LENGTH_SHORT).show();
							return;
						}
						else
						{
							
							// Same formula as the male branch, with the female category
							// thresholds.
							bmi = (703*(WeightTotal/(HeightTotal*HeightTotal)));
							if (bmi-17.5 < 0) Category = "Anorexia";
							if(bmi >= 17.5 && bmi < 19.1) Category = "Kurus";
							if(bmi >= 19.1 && bmi < 25.8) Category = "Normal";
							if(bmi >= 25.8 && bmi < 27.3) Category = "Rada Gemuk";
							if(bmi >= 27.3 && bmi <= 32.3) Category = "Gemuk";
							if(bmi > 32.3) Category = "Obesitas";
							
							// The female range uses 19.1 and 25.7 and is kept in locals; the
							// weight_min and weight_max fields are only written by the male
							// branch.
							int minweight1_onlb = (int) (19.1*(HeightTotal*HeightTotal)/703);
							int minweight1_onkl = (int) (minweight1_onlb/2.20462262);
							
							
							String min1 = Integer.toString(minweight1_onlb);
							String minweight1_kglbs = Integer.toString(minweight1_onkl);
							
							
							int maxweight2_onlb = (int) (25.7*(HeightTotal*HeightTotal)/703);
							int maxweight2_onkl = (int) (maxweight2_onlb/2.20462262);
							
							
							String max2 = Integer.toString(maxweight2_onlb);
							String maxweight2_kglbs = Integer.toString(maxweight2_onkl);
							
							String detailsto_display;
							
							if(Category.equals("Normal"))
							{
								text_details.setText("");
							}
							else
							{
								Spinner smg1 = (Spinner)findViewById(R.id.spinner1);
								if(smg1.getSelectedItem().equals("Kg"))
								{
									detailsto_display = "Untuk kategori berat badan normal berada dalam kisaran "+ minweight1_kglbs +" - "+ maxweight2_kglbs;
									text_details.setText(detailsto_display);
								}
								else
								{
									detailsto_display = "Untuk kategori berat badan normal berada dalam kisaran "+ min1 +" - "+ max2;
									text_details.setText(detailsto_display);
									
								}
									
							}
							
						
							
						}
						
						
					}	
						
						// Truncates the text form to five characters without rounding: 22.8557
						// becomes "22.85" and 9.87654 becomes "9.876".
						String viewbmi = Float.toString(bmi);
					
					String sno1;
					if (viewbmi.length() >= 5)
						sno1 = viewbmi.substring(0,5);
					
					else
						sno1 = viewbmi;
						showbmi.setText(" Body Mass Index : "+sno1+" ");
					

					// Red marks the outer bands, yellow marks Kurus and Gemuk, and green marks
					// Normal and Rada Gemuk. The bounds repeat the thresholds used above for the
					// same sex.
					if(female.isChecked())
					{
						if(bmi < 17.5)
						{
							showtext.setTextColor(Color.RED);
							showtext.setText("Kategori : "+Category);
						}
							
						if(bmi >= 17.5 && bmi < 19.1)
						{
							showtext.setTextColor(Color.YELLOW);
							showtext.setText("Kategori : "+Category);
						}
							
						if(bmi >= 19.1 && bmi < 25.8)
						{
							showtext.setTextColor(Color.GREEN);
							showtext.setText("Kategori : "+Category);
						}
						if(bmi >= 25.8 && bmi < 27.3)
						{
							showtext.setTextColor(Color.GREEN);
							showtext.setText("Kategori : "+Category);
						}
						
						if(bmi >= 27.3 && bmi <= 32.3)
						{
							showtext.setTextColor(Color.YELLOW);
							showtext.setText("Kategori : "+Category);
						}
							
						if(bmi > 32.3)
						{
							showtext.setTextColor(Color.RED);
							showtext.setText("Kategori : "+Category);
						}
							
					}
					else
					{
						if(bmi < 17.5)
						{
							showtext.setTextColor(Color.RED);
							showtext.setText("Kategori : "+Category);
						}
							
						if(bmi >= 17.5 && bmi < 20.7)
						{
							showtext.setTextColor(Color.YELLOW);
							showtext.setText("Kategori : "+Category);
						}
							
							
						if(bmi >= 20.7 && bmi < 26.4)
						{
							showtext.setTextColor(Color.GREEN);
							showtext.setText("Kategori : "+Category);
						}
						if(bmi >= 26.4 && bmi < 27.8)
						{
							showtext.setTextColor(Color.GREEN);
							showtext.setText("Kategori : "+Category);
						}
						
						if(bmi >= 27.8 && bmi <= 31.1)
						{
							showtext.setTextColor(Color.YELLOW);
							showtext.setText("Kategori : "+Category);
						}
							
						if(bmi >= 31.1)
						{
							showtext.setTextColor(Color.RED);
							showtext.setText("Kategori : "+Category);
						}
							
						
					}
					
				}
				
				
			}
		}
	};
	
	/**
	 * Both default to false, meaning pounds and inches until a spinner selection sets them.
	 */
	boolean metric_height = false;
	boolean metric_weight = false;
	String strDateToActivate = "2013-06-17 11:10:00";
	/**
	 * Assigned only inside the gated block in onCreate, the same block that attaches the button
	 * listener, so it is set before any click reads it.
	 */
	TextView text_details; 
	int weight_max = 0;
	int weight_min = 0;
	
	/**
	 * Parses the given "yyyy-MM-dd HH:mm:ss" text in the device's default time zone and returns
	 * the whole minutes from that moment until now. The result is negative if the moment is still
	 * ahead and -1 if parsing fails. Integer division truncates, so 90 elapsed seconds give 1.
	 */
	public int getDaysToActivate(String InitDateActivate)
	{
		int DaysToActivate, DaysDiff;

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		String inactiveDate = InitDateActivate;
		Date d = new Date();
		DaysToActivate = -1;
		
		try {
			Date InactiveDate = format.parse(inactiveDate);
            
            // reduce the date difference to milliseconds and divide by 1000 milliseconds (which is 1 sec) * 60 seconds (which is 1 min)
			DaysDiff = (int)((d.getTime() - InactiveDate.getTime())/1000 /60);
			DaysToActivate = DaysDiff;
		} catch (ParseException e) {
			DaysToActivate = -1;
			e.printStackTrace();
		}
		
		return DaysToActivate;
		
	}    

	
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_scr);
		
		
		
		// The banner ad is requested as soon as the layout is set, whether or not the activation
		// check below passes.
		AdView adView1 = (AdView)this.findViewById(R.id.adView);
	    AdRequest adRequest1 = new AdRequest.Builder().build();
	      
	    adView1.loadAd(adRequest1);
		
	    // Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    
	    // Create ad request
	 
	    AdRequest adRequestInterstitialAd = new AdRequest.Builder().build();
	 
	    // Reloading in onAdClosed gives a later back press a fresh ad; the other callbacks take no
	    // action.
	    interstitial.setAdListener(new AdListener() {
	      @Override public void onAdLoaded() {
	      }
	      @Override public void onAdFailedToLoad(int errorCode) {
	      }
	      @Override
	      public void onAdClosed() {
	        // Load the next interstitial.
	    	AdRequest adRequestInterstitialAd = new AdRequest.Builder().build();
	        interstitial.loadAd(adRequestInterstitialAd);
	      }
	    });
	 
	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequestInterstitialAd);
		
		
		
		//MEMO: THE CODE BELOW SETS UP THE SCREEN ONCE THE ACTIVATION TIME IS MET.
		if (!isAdActivated){
			// Only reached when isAdActivated is false; stores the elapsed minutes for the check
			// below.
			minsToActivate = getDaysToActivate(strDateToActivate);
		}
		
		
		// With isAdActivated starting true this block always runs. Otherwise it needs an elapsed
		// time of zero or more minutes; a parse failure returns -1 and leaves the screen unwired.
		if (minsToActivate > -1 || isAdActivated == true){
		
			isAdActivated = true; //MEMO: TO ACTIVATE IF THERE IS MINSTOACTIVATE TIME MET THE REQUIREMENT
		    
		    
		    text_details = (TextView)findViewById(R.id.textView_new);
		    
			// Changing sex clears any shown result, so a category computed with the other sex's
			// thresholds is never left on screen.
			RadioButton rbm =  (RadioButton)findViewById(R.id.radio_male);
			RadioButton rbf =  (RadioButton)findViewById(R.id.radio_female);
		    
		    rbf.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					TextView tvbmi3 = (TextView)findViewById(R.id.textView7);
					TextView tvtxt3 = (TextView)findViewById(R.id.textView8);
					
					tvbmi3.setText("");
					tvtxt3.setText("");
					text_details.setText("");
					
				}
		    });
		    rbm.setOnClickListener(new View.OnClickListener(){
				public void onClick(View arg0) {
					TextView tvbmi3 = (TextView)findViewById(R.id.textView7);
					TextView tvtxt3 = (TextView)findViewById(R.id.textView8);
					
					tvbmi3.setText("");
					tvtxt3.setText("");
					text_details.setText("");
					
				}
		    });
			

			Spinner sp1 = (Spinner) findViewById(R.id.spinner1);
			// The listener's equals checks depend on this array containing the exact entries "Kg"
			// and "Lbs".
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.lbs_kg_array, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp1.setAdapter(adapter);
			sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
					Spinner sp11 = (Spinner) findViewById(R.id.spinner1);
					if(sp11.getSelectedItem().equals("Kg")) metric_weight = true;
					if(sp11.getSelectedItem().equals("Lbs")) metric_weight = false;
				}
				public void onNothingSelected(AdapterView arg0) {	
					
				}
				
			});
			
			
			Spinner sp3 = (Spinner) findViewById(R.id.spinner3);
			// The height listener likewise depends on the entries "Inch" and "Cm".
			ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(this, R.array.inch_cm_array, android.R.layout.simple_spinner_item);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp3.setAdapter(adapter1);
			sp3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
					Spinner sp31 = (Spinner) findViewById(R.id.spinner3);
					if(sp31.getSelectedItem().equals("Inch")) metric_height = false;
					if(sp31.getSelectedItem().equals("Cm")) metric_height = true;
				}
				public void onNothingSelected(AdapterView arg0) {	
					
				}
				
			});
			
		
		
				
		    Button bt1 = (Button) findViewById(R.id.button1);
		    bt1.setOnClickListener(mClickListener);
		
		
		}
		
	}
	

	/**
	 * Consumes the back key by returning true, so the activity closes only through the dialog's
	 * "Ya" button. The dialog cannot be cancelled by touching outside it, and keys other than back
	 * go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//MEMO: THIS WILL SHOW THE INTERSTITIAL AD
			interstitial.show();
			AlertDialog.Builder dialog  = new AlertDialog.Builder(this);
			dialog.setCancelable(false);
			dialog.setIcon(R.drawable.berat);
			dialog.setTitle(R.string.app_name);
			dialog.setMessage("Tutup Aplikasi?");
			
			dialog.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					exit();
				}
			});
			
			dialog.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			AlertDialog alert = dialog.create();
			alert.show();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Finishes the activity; this is the dialog's only exit path.
	 */
	private void exit() {
		finish();
	}
	
}
