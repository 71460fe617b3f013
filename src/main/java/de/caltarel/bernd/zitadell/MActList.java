package de.caltarel.bernd.zitadell;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;

/**
 * Quote list screen: shows lAnzahl quotes from the lowest id on, one row each through AdaptZitate.
 */
public class MActList extends ActionBarActivity {

	AppGlobal myApp;
	ListView lvZitate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mact_list);

		myApp = (AppGlobal) getApplication();

		lvZitate = (ListView) findViewById(R.id.lvZitate);
		myApp.lsEdZitate = myApp.chDB.getListe(myApp.chDB.getMinID(), myApp.lAnzahl);
		myApp.adZitate = new AdaptZitate(this, R.layout.dl_zitate_liste, myApp.lsEdZitate);
		lvZitate.setAdapter(myApp.adZitate);
	}
}
