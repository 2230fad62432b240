/*
 * Refreshes the local app list from a web service. The constructor starts a background task that
 * posts to url and reads the whole reply into the static json. Back on the main thread, the task
 * parses the reply's "json" array and replaces the AppDatabase rows with its entries. loaded turns
 * true once a row is inserted, so isLoaded reports false until the task ends, and it stays false
 * when the array is empty or the fetch fails.
 */
package appdata;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncAppdata {
	
	/**
	 * Static, so every instance shares this field and it keeps the last reply from one run to the
	 * next.
	 */
	static String json = "";
	InputStream is = null;
	JSONObject jobj = null;
	JSONObject getjobj = null;
    Context context;
	String url = "http://appservice.example/webservice_files/webservice.php";
	public boolean loaded=false;
	public SyncAppdata(Context context)
	{
		this.context=context;
		new ParseSyncCategaryTask0().execute();
	}
	public boolean isLoaded() {
		return loaded;
	}
	 class ParseSyncCategaryTask0 extends AsyncTask<Void, Void, Void>{
			
	        @Override 
			protected void onPreExecute() {
				
				super.onPreExecute();
			}
			@Override
			protected Void doInBackground(Void... params) {
				fetchJson();		
				return null;
			}
			 @Override
				protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				SyncDatafromJson(json);
	        }
		}
		void fetchJson(){

			 try { 
			    
			     json=getJSONFromUrl(url);
			     Log.e("", json);
			      
			     } 
		     
			     catch(Exception e)
			     {
			    	 
			     }
		}
		   /**
		    * Joins the reply lines without their line breaks. On an IOException it returns
		    * whatever was read before the error.
		    */
		   public String getJSONFromUrl(String url) 
		   {
			   StringBuffer chaine = new StringBuffer("");
				try {
					URL urls = new URL(url);
					HttpURLConnection connection = (HttpURLConnection) urls.openConnection();
					connection.setRequestProperty("User-Agent", "");
					connection.setRequestMethod("POST");
					connection.setDoInput(true);
					connection.connect();
			 
					InputStream inputStream = connection.getInputStream();
					try (BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream))) {
						String line = "";
						while ((line = rd.readLine()) != null) 
						{
							chaine.append(line);
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				 json =chaine.toString();
			  return json;

		  }
		   
		   void SyncDatafromJson(String jstring){
			try{
			JSONObject    jsonObject = new JSONObject(jstring);
			
			JSONArray starray= jsonObject.getJSONArray("json");
			// Old rows are cleared only after the "json" array is found, so a reply that cannot be
			// parsed leaves the table as it was. An entry missing a field stops the loop, and the
			// rows inserted before it remain.
			deleteoldData();
			for(int i=0;i<starray.length();i++)
			{	
			String no=starray.getJSONObject(i).getString("NO");				 
			String name=starray.getJSONObject(i).getString("NAME");
			String link=starray.getJSONObject(i).getString("LINK");
			String image=starray.getJSONObject(i).getString("IMAGE");
			 // Removes every double quote character from the link and image values.
			 link=link.replace("\"", "");
			 image=image.replace("\"", "");
			  insertData(no, name, link, image);
			}

			}
		 
		catch(Exception e){
			
		}
			
		   }
		   private void deleteoldData() {
			AppDatabase db=new AppDatabase(context);
			db.open();
			db.delete();
			db.close();
		}
		public void insertData(  String no,String name,String link,String image) {
	    	AppDatabase database=new AppDatabase(context);
	    	database.open();
	    	 
	    	database.insert(no, name, link,image);
	    	database.close();
	    	loaded=true;
	    	
	    }
}
