/*
 * Feeds a list view from a list of Apppojo items: each row shows the item's name as text and loads
 * the item's image address into an image view with Picasso. The adapter keeps the list it is given
 * rather than a copy, so edits to that list appear once the view refreshes.
 */
package appdata;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.obdalio.modikinote.R;

import java.util.ArrayList;

public class AppAdapter extends BaseAdapter {
	private ArrayList<Apppojo> _data;
	Context _c;
	/**
	 * Overwritten on every getView call, so this field and imageView only hold the values of the
	 * last row drawn.
	 */
	String urlstring; 
	
	ImageView imageView;
	public AppAdapter(ArrayList<Apppojo> data, Context c){
		_data = data;
		_c = c;
	}
	public int getCount() {
		return _data.size();
	}
	public Object getItem(int position) {
		return _data.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(int position, View v, ViewGroup parent) 
	{
		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater) _c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.app_listview_structure, null);
		}
		
		imageView = (ImageView)v.findViewById(R.id.imageView1);
		TextView tvextname = (TextView)v.findViewById(R.id.textView1);

		Apppojo app = _data.get(position);

		
		tvextname.setText(""+app.name);
		

	
		urlstring = app.image;
		

Log.e("", "URL"+urlstring);

		Picasso.with(_c)
		  .load(Uri.parse(urlstring))
		  .into(imageView);


		return v;
	}

}
