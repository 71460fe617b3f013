/*
 * Applies the dialog's radio button choices to the dialog views and to the application object of
 * the given activity. processRadioClickWahl sets up the value controls for free, category or
 * number choice; processRadioClickQuelle sets one source flag, recomputes the source range through
 * the activity and then switches the dialog to category choice.
 */
package de.caltarel.bernd.zitadell;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

 class RadioHelper {
	 final 	EditText etWert;
	 final 	TextView tvStrich;
	 final 	TextView tvWertAkt;
	 final 	TextView tvWertMax;
	 final 	SeekBar sbWert;
	 final 	CheckBox cbAuswahl;
	 final 	RadioButton rbKategorie;
	 
	 /**
	  * Activity whose myApp holds the seek bar state; its doCheckQuelle is also called from here.
	  */
	 final MActEinstellung activity;
	 		
		
	    RadioHelper (MActEinstellung activity, EditText etWert, 
	    		TextView tvStrich, TextView tvWertAkt, TextView tvWertMax,
	    		SeekBar sbWert, CheckBox cbAuswahl, RadioButton rbKategorie)
	    {
	    	this.activity = activity;
			this.etWert = etWert;
			this.tvStrich = tvStrich;
			this.tvWertAkt = tvWertAkt;
			this.tvWertMax = tvWertMax;
			this.sbWert = sbWert;
			this.cbAuswahl = cbAuswahl;
			this.rbKategorie = rbKategorie;
	    }
	    
	    
		/**
		 * Free choice hides every value control including the checkbox. Category and number choice
		 * hide the typed field, show the slider group and tick the checkbox, then set the slider
		 * range: the current source range for categories, the range from getMinNummer/getMaxNummer
		 * for that source for numbers.
		 */
		final void processRadioClickWahl(View v) {
			switch (v.getId()){
			case R.id.rbFrei:
				etWert.setVisibility(View.INVISIBLE);
				cbAuswahl.setVisibility(View.INVISIBLE);
				tvStrich.setVisibility(View.INVISIBLE);
				tvWertAkt.setVisibility(View.INVISIBLE);
				tvWertMax.setVisibility(View.INVISIBLE);
				sbWert.setVisibility(View.INVISIBLE);
				break;
			case R.id.rbKategorie:
				etWert.setVisibility(View.INVISIBLE);
				tvStrich.setVisibility(View.VISIBLE);
				tvWertAkt.setVisibility(View.VISIBLE);
				tvWertMax.setVisibility(View.VISIBLE);
				sbWert.setVisibility(View.VISIBLE);
				cbAuswahl.setChecked(true);
				cbAuswahl.setVisibility(View.VISIBLE);

				activity.myApp.iSeekBarMin = (int) activity.myApp.lMinQuelle;			
				activity.myApp.iSeekBarMax = (int) activity.myApp.lMaxQuelle;			
				// The stored choice is raised to the minimum when lower, so an unset -1 starts
				// there; e.g. range 4..30 and choice -1 give max 26, progress 0 and value 4.
				activity.myApp.iSeekBarWert = (int) activity.myApp.lWahlKategorie;			
				if (activity.myApp.iSeekBarWert < activity.myApp.iSeekBarMin)
					activity.myApp.iSeekBarWert = activity.myApp.iSeekBarMin;

				sbWert.setMax(activity.myApp.iSeekBarMax - activity.myApp.iSeekBarMin);
				sbWert.setProgress(activity.myApp.iSeekBarWert - activity.myApp.iSeekBarMin);
				etWert.setText(String.valueOf(activity.myApp.iSeekBarWert));
				tvWertAkt.setText(String.valueOf(activity.myApp.iSeekBarWert));
				tvWertMax.setText(String.valueOf(activity.myApp.iSeekBarMax));				
				break;

			case R.id.rbNummer:
				etWert.setVisibility(View.INVISIBLE);
				tvStrich.setVisibility(View.VISIBLE);
				tvWertAkt.setVisibility(View.VISIBLE);
				tvWertMax.setVisibility(View.VISIBLE);
				sbWert.setVisibility(View.VISIBLE);
				cbAuswahl.setChecked(true);
				cbAuswahl.setVisibility(View.VISIBLE);
				
				activity.myApp.iSeekBarMin = (int) activity.myApp.chDB.getMinNummer(activity.myApp.lMinQuelle, activity.myApp.lMaxQuelle);			
				activity.myApp.iSeekBarMax = (int) activity.myApp.chDB.getMaxNummer(activity.myApp.lMinQuelle, activity.myApp.lMaxQuelle);			
				activity.myApp.iSeekBarWert = (int) activity.myApp.lWahlNummer;			
				if (activity.myApp.iSeekBarWert < activity.myApp.iSeekBarMin)
					activity.myApp.iSeekBarWert = activity.myApp.iSeekBarMin;

				sbWert.setMax(activity.myApp.iSeekBarMax - activity.myApp.iSeekBarMin);
				sbWert.setProgress(activity.myApp.iSeekBarWert - activity.myApp.iSeekBarMin);
				etWert.setText(String.valueOf(activity.myApp.iSeekBarWert));
				tvWertAkt.setText(String.valueOf(activity.myApp.iSeekBarWert));
				tvWertMax.setText(String.valueOf(activity.myApp.iSeekBarMax));				
						
				break;
			}
		}

		/**
		 * Only the four source buttons set flags; any other id goes straight to the recalculation.
		 */
		final void processRadioClickQuelle(View v) {
			switch (v.getId()){
			
			case R.id.rbDeutsch:
				activity.myApp.bDeutsch = true;
				activity.myApp.bEnglisch = false;
				activity.myApp.bVatikan = false;
				activity.myApp.bAlle = false;
				break;

			case R.id.rbEnglisch:
				activity.myApp.bDeutsch = false;
				activity.myApp.bEnglisch = true;
				activity.myApp.bVatikan = false;
				activity.myApp.bAlle = false;
				break;

			case R.id.rbVatikan:
				activity.myApp.bDeutsch = false;
				activity.myApp.bEnglisch = false;
				activity.myApp.bVatikan = true;
				activity.myApp.bAlle = false;
				break;

			case R.id.rbAlle:
				activity.myApp.bDeutsch = false;
				activity.myApp.bEnglisch = false;
				activity.myApp.bVatikan = false;
				activity.myApp.bAlle = true;
				break;
			}
			activity.doCheckQuelle();
			// The slider is reset to the new range's minimum, which is progress 0.
			activity.myApp.iSeekBarMin = (int) activity.myApp.lMinQuelle;
			activity.myApp.iSeekBarWert = (int) activity.myApp.lMinQuelle;
			activity.myApp.iSeekBarMax = (int) activity.myApp.lMaxQuelle;
			sbWert.setProgress(activity.myApp.iSeekBarWert- activity.myApp.iSeekBarMin);
			sbWert.setMax(activity.myApp.iSeekBarMax- activity.myApp.iSeekBarMin);
			// setChecked does not fire the click listener, so the category setup is applied
			// directly; it sets iSeekBarWert from lWahlKategorie again, which doCheckQuelle has
			// just clamped into the range when set, or raises it to the minimum when unset.
			rbKategorie.setChecked(true);
			processRadioClickWahl(rbKategorie);
		}

	}
