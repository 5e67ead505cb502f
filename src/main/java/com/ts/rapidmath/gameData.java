/*
 * Holds the time, score and level of one game and stores them as rows of a SQLite table named
 * score at dbPath. setPath must run first, because each method opens the database by that path and
 * closes it before returning, and every exception is silently dropped. init creates the table if
 * it is missing. getScore loads the stored values into the fields and remembers the row id, and
 * updateScore deletes that row and inserts the current values.
 */
package com.ts.rapidmath;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public class gameData {
	int nTime;
	int score;
	int level;
	String dbPath;
	/**
	 * All three data columns are text, so getScore turns them back into ints with
	 * Integer.parseInt.
	 */
	String CREATE_TABLE_SCORE = "create table score (id integer primary key autoincrement, timetaken text not null, currentscore text not null, level text not null);";
	List<String> recID = new ArrayList<String>(); 

	void setPath(String path) {
		dbPath = path;
	}
	
	void setTime(int time) {
		nTime = time;
	}
	
	int getTime() {
		return(nTime);
	}
	
	void setScore(int value) {
		score = value;
	}
	
	void init() {
		SQLiteDatabase db = null;
		try {
			db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
			try {
				// A failing probe query is taken to mean the table is missing, which triggers the
				// create below.
				db.rawQuery("select * from score", new String[] {}).close();
			}
			catch (SQLiteException se) {
				//query failed. table does not exist in database. create it.
				db.execSQL(CREATE_TABLE_SCORE);
			}
		}
		catch(Exception ex) {}
		finally {
			if(db != null) {
				db.close();
			}
		}
	}
	
	public void getScore() {
		SQLiteDatabase db = null;
		
		try {
			db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
			Cursor cur = db.rawQuery("select * from score", new String[] {});
			cur.moveToFirst();
			int numcols = cur.getColumnCount();
			while(cur.getPosition() < cur.getCount()) {
				// Cleared for each row, so after the loop recID holds only the last row's id: rows
				// with ids 3 and 4 leave just "4".
				recID.clear();
				
				for(int idx=0; idx<numcols; idx++) {
					String name = cur.getColumnName(idx);
					String val = cur.getString(idx);
					if(name.equalsIgnoreCase("timetaken")) {
						// A non-numeric value throws, which ends the read through the outer catch
						// with the fields only partly loaded.
						nTime = Integer.parseInt(val);
					}
					else if(name.equalsIgnoreCase("currentscore")) {
						score = Integer.parseInt(val);
					}
					else if(name.equalsIgnoreCase("level")) {
						level = Integer.parseInt(val);
					}
					else if(name.equalsIgnoreCase("id")) {
						recID.add(val);
					}
				}
				cur.moveToNext();
			}
			cur.close();
		}
		catch(Exception ex) {}
		finally {
			if(db != null) {
				db.close();
			}
		}
	}

	public void updateScore() {
		SQLiteDatabase db = null;
		
		try {
			db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
			//remove old score records. only the latest score has to be retained.
			for(int k=0;k<recID.size();k++) {
				String recId = recID.get(k);
				if(!recId.equalsIgnoreCase("")) {
					db.beginTransaction();
					db.execSQL("DELETE FROM score WHERE id=" + recId);
					db.setTransactionSuccessful();
					db.endTransaction();
				}
			}
		}
		catch(Exception ex) {}
		finally {
			if(db != null) {
				db.close();
			}
		}
		//end of deleting old scores.
		
		//add the new score.
		try {
			db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
			db.beginTransaction();
			// A null id lets the autoincrement key be assigned. For example, nTime 45, score 120
			// and level 2 insert the text values '45', '120' and '2'.
			db.execSQL("INSERT INTO score VALUES(null, '" + nTime + "' , '" + score + "' , '" + level + "')");
			db.setTransactionSuccessful();
			db.endTransaction();
		}
		catch(Exception ex) {
			
		}
		finally {
			if(db != null) {
				db.close();
			}
		}
	}
	
}
