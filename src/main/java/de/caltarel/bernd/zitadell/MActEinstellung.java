/*
 * Shows the quote display settings kept on the shared application object and lets the user edit
 * them in a dialog. onCreate binds the summary views and calls auswerten, which writes each
 * setting into its TextView and also derives and corrects values on the application object. The
 * settings button or menu item opens showDialog; its save handler copies the dialog's controls
 * back into the application object, calls auswerten again and then doSavePrefs. Seek bar positions
 * are offsets from minimum values stored on the application object, and RadioHelper, given this
 * activity, switches the value controls and source flags.
 */
package de.caltarel.bernd.zitadell;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class MActEinstellung extends ActionBarActivity
implements OnClickListener {


	/**
	 * Application object shared with RadioHelper; every setting read or written here lives on it,
	 * so it must be assigned in onCreate before any other method runs.
	 */
	AppGlobal myApp;
	TextView tvStichwort;
	TextView tvAdmin;
	TextView tvQuelle;
	TextView tvRichtung;
	TextView tvZeit;
	TextView tvAnzahl;
	/**
	 * Shows lAktID/lAktPos; note that it is bound to the view id tvDB.
	 */
	TextView tvID;
	TextView tvKategorie;
	/**
	 * Shows the chosen category and number as "Kategorie/Nummer", either half possibly empty.
	 */
	TextView tvWahlKategorie;
	ImageButton ibSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mact_einstellung);

		myApp = (AppGlobal) getApplication();

		tvStichwort = (TextView) findViewById(R.id.tvStichwort);
		tvAdmin = (TextView) findViewById(R.id.tvAdmin);
		tvQuelle = (TextView) findViewById(R.id.tvQuelle);
		tvRichtung = (TextView) findViewById(R.id.tvRichtung);
		tvZeit = (TextView) findViewById(R.id.tvZeit);
		tvAnzahl = (TextView) findViewById(R.id.tvAnzahl);
		tvID = (TextView) findViewById(R.id.tvDB);
		tvKategorie = (TextView) findViewById(R.id.tvaktKatNr);
		tvWahlKategorie = (TextView) findViewById(R.id.tvWahlKatNr);
		ibSettings = (ImageButton) findViewById(R.id.ibSettings);
		ibSettings.setOnClickListener(this);

		// Without admin permission the admin row is removed from the layout rather than hidden;
		// tvAdmin stays bound but auswerten only writes it when bAdminErlaubt is true.
		LinearLayout llAnzeige = (LinearLayout)findViewById(R.id.llAnzeige);
	    LinearLayout llAdmin = (LinearLayout)findViewById(R.id.llAdmin);
	    if(myApp.bAdminErlaubt == false) {
			llAnzeige.removeView(llAdmin);
	    }
		// Fills the summary once the views exist; auswerten may also correct values on myApp, so
		// toasts can appear on opening.
		auswerten();
	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibSettings:
			showDialog();
			break;
		}
	}

	
	/**
	 * Sets lMinQuelle/lMaxQuelle from the first source flag that is set, tested in the order
	 * bAlle, bDeutsch, bEnglisch, bVatikan; if none is set the previous range stays.
	 * Package-visible because RadioHelper calls it after changing the source flags.
	 */
	final void doCheckQuelle() {
		if (myApp.bAlle) {
			tvQuelle.setText("Alle");
			myApp.lMinQuelle = myApp.chDB.getMinKategorie();
			myApp.lMaxQuelle = myApp.chDB.getMaxKategorie();
		} else if (myApp.bDeutsch) {
			tvQuelle.setText("deutsche");
			myApp.lMinQuelle = myApp.lMinDeutsch;
			myApp.lMaxQuelle = myApp.lMaxDeutsch;
		} else if (myApp.bEnglisch) {
			tvQuelle.setText("englische");
			myApp.lMinQuelle = myApp.lMinEnglisch;
			myApp.lMaxQuelle = myApp.lMaxEnglisch;
		} else if (myApp.bVatikan) {
			tvQuelle.setText("5-sprachig");
			myApp.lMinQuelle = myApp.lMinVatikan;
			myApp.lMaxQuelle = myApp.lMaxVatikan;
		}
		// Only a chosen category (above 0) is clamped into the source range, with a toast; e.g.
		// range 10..20 and choice 25 becomes 20, choice 4 becomes 10.
		if (myApp.lWahlKategorie > 0) {
			if (myApp.lWahlKategorie < myApp.lMinQuelle) {
				Toast.makeText(this,
						"Kategorie korrigiert von "+String.valueOf(myApp.lWahlKategorie)+" auf "+String.valueOf(myApp.lMinQuelle),
						Toast.LENGTH_SHORT).show();
				myApp.lWahlKategorie = myApp.lMinQuelle;
			}
			if (myApp.lWahlKategorie > myApp.lMaxQuelle) {
				Toast.makeText(this,
						"Kategorie korrigiert von "+String.valueOf(myApp.lWahlKategorie)+" auf "+String.valueOf(myApp.lMaxQuelle),
						Toast.LENGTH_SHORT).show();
				myApp.lWahlKategorie = myApp.lMaxQuelle;
			}
		}
	}

	
	/**
	 * Writes each setting from myApp into its summary view and on the way derives bManuell, iDauer
	 * and bAdminStart, refreshes the source range and lets the database correct the chosen
	 * category and number. Called from onCreate and after each save.
	 */
	private void auswerten() {

		if (myApp.bStichwort) {
			tvStichwort.setText(myApp.sStichwort);
		} else {
			tvStichwort.setText("(ohne)");
		}
		if (myApp.bAdminErlaubt == true) {
			if (myApp.bAdmin) {
				tvAdmin.setText("Adminrechte");
				// Only when admin was just switched on (it was off at the last evaluation) does it
				// warn and copy the database; bAdminStart is updated below so the copy is not
				// repeated while admin stays on.
				if (myApp.bAdminStart == false) {
					Toast.makeText(
							this,
							"Admin wirkt sich erst bei Neustart aus! ",
							Toast.LENGTH_SHORT).show();
					doCopyDB();
				}
			} else {
				tvAdmin.setText("nein");
			}
			myApp.bAdminStart = myApp.bAdmin;
		}
		// Must run before the category check below, since it sets the source range and may already
		// clamp lWahlKategorie.
		doCheckQuelle();
		if (myApp.bLaufend) {
			if (myApp.bVor)
				tvRichtung.setText("vorwärts");
			else
				tvRichtung.setText("rückwärts");
		} else {
			tvRichtung.setText("zufällig");
		}
		// A time of 0 or below means manual stepping.
		if (myApp.iZeit > 0) {
			tvZeit.setText(String.valueOf(myApp.iZeit));
			myApp.bManuell =  false;
		} else {
			tvZeit.setText("manuell");
			myApp.bManuell =  true;
		}
		// Derived even in manual mode: iZeit 5 gives 5*1000+555 = 5555, iZeit 0 gives 555.
		myApp.iDauer = myApp.iZeit * 1000 + 555;
		if (myApp.lAnzahl > 0) {
			tvAnzahl.setText(String.valueOf(myApp.lAnzahl));
		} else {
			tvAnzahl.setText("");
		}

		if (myApp.lAktID > 0) {
			tvID.setText(String.valueOf(myApp.lAktID) + "/"
					+ String.valueOf(myApp.lAktPos));
		} else {
			tvID.setText("");
		}
		if (myApp.lAktKategorie > 0) {
			tvKategorie.setText(String.valueOf(myApp.lAktKategorie) + "/"
					+ String.valueOf(myApp.lAktNummer));
		} else {
			tvKategorie.setText("");
		}
		String sWahlKategorie = "";
		String sWahlNummer = "";
		// Values of 0 or below mean nothing chosen and show as empty; a positive choice is passed
		// to getlegalKategorie, and a changed result replaces it with a toast.
		if (myApp.lWahlKategorie > 0) {
			long lKategorieNeu = myApp.chDB.getlegalKategorie(myApp.lWahlKategorie);
			if (myApp.lWahlKategorie != lKategorieNeu) {
				Toast.makeText(
						this,
						"Kategorie korrigiert von "
								+ String.valueOf(myApp.lWahlKategorie)
								+ " auf "
								+ String.valueOf(lKategorieNeu),
								Toast.LENGTH_SHORT).show();
				myApp.lWahlKategorie = lKategorieNeu;
			}
			sWahlKategorie = String.valueOf(myApp.lWahlKategorie);
		}
		if (myApp.lWahlNummer > 0) {
			long lNummerNeu = myApp.chDB.getlegalNummer(myApp.lWahlNummer);
			if (myApp.lWahlNummer != lNummerNeu) {
				Toast.makeText(
						this,
						"Nummer korrigiert von "
								+ String.valueOf(myApp.lWahlNummer)
								+ " auf "
								+ String.valueOf(lNummerNeu),
								Toast.LENGTH_SHORT).show();
				myApp.lWahlNummer = lNummerNeu;
			}
			sWahlNummer = String.valueOf(myApp.lWahlNummer);
		}
		// The unset half stays empty, e.g. category 12 with number -1 shows "12/".
		if ((myApp.lWahlKategorie > 0) || (myApp.lWahlNummer > 0)) {
			tvWahlKategorie.setText(sWahlKategorie + "/" + sWahlNummer);
		} else {
			tvWahlKategorie.setText("");
		}
	}

	/**
	 * Builds a new dialog on each call, wires its listeners, shows it and only then loads the
	 * current settings into its controls. The controls are locals captured by the anonymous
	 * listeners, while the values the seek bars edit are held on myApp (iSeekBarWert,
	 * iSeekZeitWert, iSeekAnzahlWert), where the save handler reads them.
	 */
	private void showDialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dlg_zitate_einstellungen_dialog);
		dialog.setTitle("Eingabe");
		Button btSave = (Button) dialog.findViewById(R.id.btSave);
		Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
		final TextView tvStrich = (TextView) dialog.findViewById(R.id.tvStrich);
		final TextView tvWertAkt = (TextView) dialog.findViewById(R.id.tvWertAkt);
		final TextView tvWertMax = (TextView) dialog.findViewById(R.id.tvWertMax);
		final TextView tvZeitAkt = (TextView) dialog.findViewById(R.id.tvZeitAkt);
		final TextView tvZeitMax = (TextView) dialog.findViewById(R.id.tvZeitMax);
		final TextView tvAnzahlAkt = (TextView) dialog.findViewById(R.id.tvAnzahlAkt);
		final TextView tvAnzahlMax = (TextView) dialog.findViewById(R.id.tvAnzahlMax);

		final CheckBox cbAdmin = (CheckBox) dialog.findViewById(R.id.cbAdmin);
		final CheckBox cbLaufend = (CheckBox) dialog.findViewById(R.id.cbLaufend);

	    LinearLayout llDialog = (LinearLayout)dialog.findViewById(R.id.llDialog);
	    // Without admin permission the checkbox is removed from the layout, yet it still receives
	    // bAdmin below, so saving keeps the previous admin value.
	    if(myApp.bAdminErlaubt == false) {
	    	llDialog.removeView(cbAdmin);
	    }
		cbAdmin.setChecked(myApp.bAdmin);
		cbLaufend.setChecked(myApp.bLaufend);

		final RadioButton rbFrei = (RadioButton) dialog.findViewById(R.id.rbFrei);
		final RadioButton rbKategorie = (RadioButton) dialog.findViewById(R.id.rbKategorie);
		final RadioButton rbNummer = (RadioButton) dialog.findViewById(R.id.rbNummer);
		final RadioButton rbDeutsch = (RadioButton) dialog.findViewById(R.id.rbDeutsch);
		final RadioButton rbEnglisch = (RadioButton) dialog.findViewById(R.id.rbEnglisch);
		final RadioButton rbVatikan = (RadioButton) dialog.findViewById(R.id.rbVatikan);
		final RadioButton rbAlle = (RadioButton) dialog.findViewById(R.id.rbAlle);

		final EditText etWert = (EditText) dialog.findViewById(R.id.etWert);
		final SeekBar sbWert = (SeekBar) dialog.findViewById(R.id.sbWert);
		final SeekBar sbZeit = (SeekBar) dialog.findViewById(R.id.sbZeit);
		final SeekBar sbAnzahl = (SeekBar) dialog.findViewById(R.id.sbAnzahl);
		final CheckBox cbAuswahl = (CheckBox) dialog.findViewById(R.id.cbAuswahl);
		final EditText etStichwort = (EditText) dialog.findViewById(R.id.etStichwort);
		final CheckBox cbStichwort = (CheckBox) dialog.findViewById(R.id.cbStichwort);

		OnClickListener ocl_dlg = new OnClickListener(){

			@Override
			public void onClick(View v) {

				switch(v.getId()){
				case R.id.btSave:
					// Reads every control back into myApp. iWert stays 0 when the field is empty
					// or not a number, since the parse error is only printed.
					myApp.bAdmin = cbAdmin.isChecked();
					myApp.bLaufend = cbLaufend.isChecked();
					myApp.bFrei = rbFrei.isChecked();
					myApp.bKategorie = rbKategorie.isChecked();
					myApp.bNummer = rbNummer.isChecked();
					int iWert = 0;
					if (etWert.getText().length()>0)
					{
						try
						{
							iWert = Integer.parseInt(etWert.getText().toString());
						}catch(NumberFormatException e)
						{
							e.printStackTrace();
						}
					}
					if (rbFrei.isChecked()) {
						myApp.lWahlKategorie = -1;
						myApp.lWahlNummer = -1;
					} else if (rbKategorie.isChecked()){
						myApp.lWahlNummer = -1;
						// An unusable typed value falls back to the slider value; the result is
						// kept only if it lies within the category range of the current source,
						// otherwise the choice becomes -1. E.g. range 3..40: 50 gives -1, 0 with
						// slider value 7 gives 7.
						if ((iWert <=0) && (myApp.iSeekBarWert > 0))
							iWert = myApp.iSeekBarWert;
						if ((iWert >= myApp.chDB.getMinKategorie(myApp.lMinQuelle, myApp.lMaxQuelle))
								&& (iWert <= myApp.chDB.getMaxKategorie(myApp.lMinQuelle, myApp.lMaxQuelle)))
							myApp.lWahlKategorie = iWert;
						else
							myApp.lWahlKategorie = -1;
					} else if (rbNummer.isChecked()){ 
						myApp.lWahlKategorie = -1;
						// Same rule as for categories, checked against the number range of the
						// current source.
						if ((iWert <=0) && (myApp.iSeekBarWert > 0))
							iWert = myApp.iSeekBarWert;
						if ((iWert >= myApp.chDB.getMinNummer(myApp.lMinQuelle, myApp.lMaxQuelle))
								&& (iWert <= myApp.chDB.getMaxNummer(myApp.lMinQuelle, myApp.lMaxQuelle)))
							myApp.lWahlNummer = iWert;
						else
							myApp.lWahlNummer = -1;
					}
					myApp.bStichwort = cbStichwort.isChecked();
					myApp.sStichwort = etStichwort.getText().toString();

					// Time and count come from the stored seek values, which are initialised from
					// iZeit and lAnzahl when the dialog opens, so an untouched slider keeps the
					// old value, raised to its minimum.
					myApp.iZeit = myApp.iSeekZeitWert;
					myApp.lAnzahl = myApp.iSeekAnzahlWert;
					// auswerten runs before doSavePrefs, so corrected values are the ones saved.
					auswerten();
					myApp.doSavePrefs();
					dialog.dismiss();
					break;
				case R.id.btCancel:
					dialog.dismiss();
					break;

				}
			}};

		btSave.setOnClickListener(ocl_dlg);
		btCancel.setOnClickListener(ocl_dlg);


		// Shared by the three seek bars. Progress is an offset from the bar's minimum, so a user
		// move stores min+progress, e.g. min 2 and progress 3 gives 5; programmatic setProgress
		// calls (fromUser false) only refresh the labels from the stored value.
		SeekBar.OnSeekBarChangeListener osbl_dlg = new SeekBar.OnSeekBarChangeListener() {

			public void onProgressChanged(SeekBar  seekBar, 
						int progressValue, 
						boolean fromUser) 
			{ 
				switch (seekBar.getId()){
				case R.id.sbZeit:
					if (fromUser) {
						myApp.iSeekZeitWert = myApp.iSeekZeitMin+progressValue;
					}
					// Values below 10 get a leading zero, e.g. 5 shows as "05".
					if (myApp.iSeekZeitWert > 9)
						tvZeitAkt.setText(String.valueOf(myApp.iSeekZeitWert));
					else
						tvZeitAkt.setText("0"+String.valueOf(myApp.iSeekZeitWert));
					tvZeitMax.setText(String.valueOf(myApp.iSeekZeitMax));
					break;
				case R.id.sbAnzahl:
					if (fromUser) {
						myApp.iSeekAnzahlWert = myApp.iSeekAnzahlMin+progressValue;
					}
					if (myApp.iSeekAnzahlWert > 9)
						tvAnzahlAkt.setText(String.valueOf(myApp.iSeekAnzahlWert));
					else
						tvAnzahlAkt.setText("0"+String.valueOf(myApp.iSeekAnzahlWert));
					tvAnzahlMax.setText(String.valueOf(myApp.iSeekAnzahlMax));
					break;
					
				case R.id.sbWert:
					if (fromUser) {
						myApp.iSeekBarWert = myApp.iSeekBarMin+progressValue;
					}
					// Writing into etWert keeps field and slider in step, so the save handler
					// parses the slider's value even while the field is hidden.
					etWert.setText(String.valueOf(myApp.iSeekBarWert));
					tvWertAkt.setText(String.valueOf(myApp.iSeekBarWert));
					tvWertMax.setText(String.valueOf(myApp.iSeekBarMax));
					break;
				}
			} 
			public void onStartTrackingTouch(SeekBar seekBar) {
			} 
			public void onStopTrackingTouch(SeekBar seekBar) { 
			} 
		};


		sbWert.setOnSeekBarChangeListener(osbl_dlg);
		sbZeit.setOnSeekBarChangeListener(osbl_dlg);
		sbAnzahl.setOnSeekBarChangeListener(osbl_dlg);

		// Turning the checkbox off shows the field holding the current slider value and hides the
		// slider group.
		OnClickListener ocbl_auswahl_dlg = new OnClickListener(){

			@Override
			public void onClick(View v) {

				int iWert = 0;
				// Switching to the slider carries a typed value over when it is within
				// iSeekBarMin..iSeekBarMax, into the slider and into iSeekBarWert, which the seek
				// listener writes back into the field. Otherwise the slider, iSeekBarWert and the
				// field go to the minimum, progress 0.
				if (cbAuswahl.isChecked()) {
					etWert.setVisibility(View.INVISIBLE);
					if (etWert.getText().length()>0)
					{
						try
						{
							iWert = Integer.parseInt(etWert.getText().toString());
						}catch(NumberFormatException e)
						{
							e.printStackTrace();
						}
					}
					if ((iWert >=myApp.iSeekBarMin) && (iWert <= myApp.iSeekBarMax))
					{
						myApp.iSeekBarWert = iWert;
						sbWert.setProgress(iWert - myApp.iSeekBarMin);						
					} else {
						myApp.iSeekBarWert = myApp.iSeekBarMin;
						etWert.setText(String.valueOf(myApp.iSeekBarWert));
						sbWert.setProgress(0);
					}
					tvStrich.setVisibility(View.VISIBLE);
					tvWertAkt.setVisibility(View.VISIBLE);
					tvWertMax.setVisibility(View.VISIBLE);
					sbWert.setVisibility(View.VISIBLE);
				}
				else {
					etWert.setText(String.valueOf(myApp.iSeekBarWert));
					etWert.setVisibility(View.VISIBLE);
					tvStrich.setVisibility(View.INVISIBLE);
					tvWertAkt.setVisibility(View.INVISIBLE);
					tvWertMax.setVisibility(View.INVISIBLE);
					sbWert.setVisibility(View.INVISIBLE);
				}

			}};

			cbAuswahl.setOnClickListener(ocbl_auswahl_dlg);

			// The keyword field is editable only while its checkbox is ticked; saving stores its
			// text either way.
			OnClickListener ocbl_stichwort_dlg = new OnClickListener(){

				@Override
				public void onClick(View v) {

					if (cbStichwort.isChecked()) {
						etStichwort.setEnabled(true);
					}
					else {
						etStichwort.setEnabled(false);
					}
				}};

				cbStichwort.setOnClickListener(ocbl_stichwort_dlg);

				// A new RadioHelper is made per click; it keeps only references to these dialog
				// views and the activity.
				OnClickListener orbl1_dlg = new OnClickListener(){

					@Override
					public void onClick(View v) {

						RadioHelper rhh = new RadioHelper(MActEinstellung.this, 
								etWert, 
								tvStrich, 
								tvWertAkt,
								tvWertMax,
								sbWert, 
								cbAuswahl, 
								rbKategorie);
						rhh.processRadioClickWahl(v);
					}
				};


				rbFrei.setOnClickListener(orbl1_dlg);
				rbKategorie.setOnClickListener(orbl1_dlg);
				rbNummer.setOnClickListener(orbl1_dlg);

				// Changing the source resets the value slider to the new source's category range
				// and switches the choice mode to category.
				OnClickListener orbl2_dlg = new OnClickListener(){

					@Override
					public void onClick(View v) {

						RadioHelper rhh2 = new RadioHelper(MActEinstellung.this, 
								etWert, 
								tvStrich, 
								tvWertAkt,
								tvWertMax,
								sbWert, 
								cbAuswahl, 
								rbKategorie);
						rhh2.processRadioClickQuelle(v);
					}
				};

				rbDeutsch.setOnClickListener(orbl2_dlg);
				rbEnglisch.setOnClickListener(orbl2_dlg);
				rbVatikan.setOnClickListener(orbl2_dlg);
				rbAlle.setOnClickListener(orbl2_dlg);				

				// The dialog is shown before its controls are loaded; the checked choice mode is
				// then replayed through processRadioClickWahl so visibility and slider range match
				// it as after a click.
				dialog.show();

				rbFrei.setChecked(myApp.bFrei);
				rbKategorie.setChecked(myApp.bKategorie);
				rbNummer.setChecked(myApp.bNummer);
				if (myApp.bFrei)
				{
					RadioHelper rhh = new RadioHelper(this, 
							etWert, 
							tvStrich, 
							tvWertAkt,
							tvWertMax,
							sbWert, 
							cbAuswahl, 
							rbKategorie);
					rhh.processRadioClickWahl(rbFrei);
				} else if (myApp.bKategorie)
				{
					RadioHelper rhh = new RadioHelper(this, 
							etWert, 
							tvStrich, 
							tvWertAkt,
							tvWertMax,
							sbWert, 
							cbAuswahl, 
							rbKategorie);
					rhh.processRadioClickWahl(rbKategorie);
				} else if (myApp.bNummer)
				{
					RadioHelper rhh = new RadioHelper(this, 
							etWert, 
							tvStrich, 
							tvWertAkt,
							tvWertMax,
							sbWert, 
							cbAuswahl, 
							rbKategorie);
					rhh.processRadioClickWahl(rbNummer);
				}
				// setChecked does not fire the click listeners, so the source flags on myApp are
				// left untouched here.
				rbDeutsch.setChecked(myApp.bDeutsch);
				rbEnglisch.setChecked(myApp.bEnglisch);
				rbVatikan.setChecked(myApp.bVatikan);
				rbAlle.setChecked(myApp.bAlle);

				etStichwort.setText(myApp.sStichwort);
				if (myApp.bStichwort) {
					etStichwort.setEnabled(true);
					cbStichwort.setChecked(true);
				}
				else {
					etStichwort.setEnabled(false);
					cbStichwort.setChecked(false);
				}

				// Both sliders are set up alike: max is the span max-min, progress the value minus
				// min, and a value below the minimum is raised to it. E.g. iZeitMin 3, iZeitMax
				// 60, iZeit 0 gives max 57, progress 0 and the label "03".
				myApp.iSeekZeitMin = myApp.iZeitMin;
				myApp.iSeekZeitMax = myApp.iZeitMax;
				myApp.iSeekZeitWert = myApp.iZeit;			
				if (myApp.iSeekZeitWert < myApp.iSeekZeitMin)
					myApp.iSeekZeitWert = myApp.iSeekZeitMin;

				sbZeit.setMax(myApp.iSeekZeitMax - myApp.iSeekZeitMin);
				sbZeit.setProgress(myApp.iSeekZeitWert - myApp.iSeekZeitMin);
				if (myApp.iSeekZeitWert > 9)
					tvZeitAkt.setText(String.valueOf(myApp.iSeekZeitWert));
				else
					tvZeitAkt.setText("0"+String.valueOf(myApp.iSeekZeitWert));
				tvZeitMax.setText(String.valueOf(myApp.iSeekZeitMax));

				// The long count limits are narrowed to int for the seek bar.
				myApp.iSeekAnzahlMin = (int)myApp.lAnzahlMin;			
				myApp.iSeekAnzahlMax = (int)myApp.lAnzahlMax;			
				myApp.iSeekAnzahlWert = (int)myApp.lAnzahl;			
				if (myApp.iSeekAnzahlWert < myApp.iSeekAnzahlMin)
					myApp.iSeekAnzahlWert = myApp.iSeekAnzahlMin;

				sbAnzahl.setMax(myApp.iSeekAnzahlMax - myApp.iSeekAnzahlMin);
				sbAnzahl.setProgress(myApp.iSeekAnzahlWert - myApp.iSeekAnzahlMin);
				if (myApp.iSeekAnzahlWert > 9)
					tvAnzahlAkt.setText(String.valueOf(myApp.iSeekAnzahlWert));
				else
					tvAnzahlAkt.setText("0"+String.valueOf(myApp.iSeekAnzahlWert));
				tvAnzahlMax.setText(String.valueOf(myApp.iSeekAnzahlMax));

				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);

				// The window takes 95% of the screen in each direction, e.g. 1080x1920 pixels
				// gives 1026x1824.
				dialog.getWindow().setLayout((int) (metrics.widthPixels*.95F), (int) (metrics.heightPixels*.95F));   
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_mact_einstellung, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The menu item opens the same dialog as the settings button.
		if (id == R.id.action_settings) {
			showDialog();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	// Copies the app database to the SD card
	private void doCopyDB()
	{
		// The source is dbZitate in the app's private databases directory, the target a fixed path
		// on external storage; each failing step shows its own toast and skips the later ones.
		File inputFile = new File("/data/data/" + getPackageName() + "/databases/dbZitate");
		File outputFile = new File("/mnt/sdcard/dbZitateKopie.db");
		// The reader and writer only test that the source opens and the target can be created, and
		// are closed at the end. The copy itself goes through file channels. Opening the writer
		// already creates or empties the target.
		FileReader in = null;
		FileWriter out = null;
		try {
			in = new FileReader(inputFile);
		} catch (FileNotFoundException e1) {
			Toast.makeText(getApplicationContext(), "Es gibt keine gespeicherte DB..!", Toast.LENGTH_SHORT).show();      
		}
		if (in != null) {
			try {
				out = new FileWriter(outputFile);
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(), "Problem beim Speichern der DB auf der Karte..!", Toast.LENGTH_SHORT).show();      
			}
		}
		if ((in != null) && (out != null)) {
			try {
				copyFileUsingFileChannels(inputFile, outputFile);
				Toast.makeText(getApplicationContext(), "Die DB wurde erfolgreich kopiert..!", Toast.LENGTH_SHORT).show();      
			} catch (IOException e) {
				Toast.makeText(getApplicationContext(), "Beim Kopieren der DB ist ein Fehler aufgetreten..!", Toast.LENGTH_SHORT).show();      
			}

		}
		// Closes both streams whatever happened, skipping any that never opened.
		try {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens new streams on both files and transfers the source's full size in one transferFrom
	 * call from position 0; an IOException goes to the caller, which shows the error toast.
	 */
	private static void copyFileUsingFileChannels(File source, File dest) throws IOException{
		FileChannel inputChannel = null;
		FileChannel outputChannel = null;
		try {
			inputChannel = new FileInputStream(source).getChannel();
			outputChannel = new FileOutputStream(dest).getChannel();
			outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
		} finally {
			inputChannel.close();
			outputChannel.close();
		}
	}
}
