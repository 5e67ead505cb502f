/*
 * Runs a timed multiple-choice arithmetic quiz on Android. onCreate parses questions.xml from the
 * assets with SAX into the questions list, wires the buttons and starts a one-second
 * CounterTimerTask. Each question gets a 45-second countdown in nTimeTaken, and displayQuestion
 * draws another random question when that countdown hits zero or 400 ms after an accepted answer.
 * checkCorrectAns adds or removes 10 points per click; once maxQuestion questions have been
 * reached it stops the countdown, saves the score and elapsed time through gameData, and opens a
 * pass, fail or all-rounds dialog. The countdown does nothing until start sets bDisplayTime, and
 * timer threads change views only through runOnUiThread.
 */
package com.ts.rapidmath;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ts.social.TiddaAdUtility;
import com.ts.utility.TiddaASUP;
import com.ts.utility.aSounds;
import com.ts.utility.usageDB;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * All quiz state lives in fields shared by the button listeners, the countdown task and the SAX
 * handler, which fills currentQ and currentAns while getQuestions runs.
 */
public class rapidmath extends Activity {

	

	/**
	 * Keys under which onCreate registers raw sounds with aSounds and which later playSound calls
	 * pass back.
	 */
	public static int completed = 0;
	public static int flash = 1;
	public static int flip = 2;
	public static int hold = 3;
	public static int coin = 4;
	public static int message = 5;
	public static int menuoption = 6;
	
	Button bas1,bas2,bas3,bas4,bsrt,bpus,bscore,bques,bhlp,bscr,bsnd;
	WebView view,view2,view4;
	TextView tv1,tvq,tv2,tvrnd,tvQno,tvsscore;
	/**
	 * t runs CounterTimerTask for the activity's lifetime; tNextQ is created on the first accepted
	 * answer and reused for every delayed next-question task.
	 */
	Timer t,tNextQ,timer,timerAd;
	TimerTask tt,ttNextQ,ttNextQ1;
	Timer timerNextQ1=new Timer();
	/**
	 * Every playSound call in this class checks this flag first.
	 */
	boolean  bsound = true;
	/**
	 * True from the first Start press until a round ends; while true, Start asks before
	 * restarting.
	 */
	boolean bstart = false;
	int  nQuestions=0;
	int  nScore=0;
	/**
	 * Seconds counted by the countdown across all questions of a round. It is saved with setTime
	 * at round end, and start leaves it untouched, so only the restart dialog and the final-round
	 * branch clear it.
	 */
	int nGTime = 0;
	/**
	 * Seconds left for the current question; displayQuestion, start and each accepted answer set
	 * it back to 45.
	 */
	int  nTimeTaken=0;
	int  maxQuestion = 20;
	/**
	 * Number of clicks the current question still accepts; displayQuestion sets it to the count of
	 * answers marked correct.
	 */
	int nAnswers = 0;
	/**
	 * Starts at 1 and advances only after a passing round; the all-rounds dialog appears once it
	 * passes 6.
	 */
	int round = 1;
	
	
	/**
	 * True while a round runs; both the countdown and answer clicks are ignored while it is false.
	 */
	boolean  bDisplayTime=false;

	boolean benabled = true;
	final Handler updateHandler = new Handler();
	private gameData oScore; 
	/**
	 * The question on screen; the answer listeners read this field at click time and hand it to
	 * checkCorrectAns.
	 */
	Question q;	

	Question currentQ;
	Ans currentAns;

	List<Question> questions = new ArrayList<Question>();
	Random rd = new Random();
	/**
	 * Never assigned, so the Score activity is started with request code 0.
	 */
	int SCORE_REQUEST;
	
	@Override
	public void onDestroy()
	{
		
		bDisplayTime = false;
		// Cancelling both timers keeps pending tasks from posting UI work to a destroyed activity;
		// aSounds is released after the superclass call.
		t.cancel();
		if(tNextQ != null) tNextQ.cancel();
		super.onDestroy();
		
		aSounds.cleanup();
		
	}	
    /** Called when the activity is first created. */
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.main);
        oScore = new gameData();
        // usageDB receives the same path below, so both work on one database file.
        oScore.setPath("/data/data/com.ts.rapidmath/databases/score1.sqlite");
        oScore.init();
        oScore.getScore();
        
        usageDB.dbPath="/data/data/com.ts.rapidmath/databases/score1.sqlite";
        initializeAds();
        TiddaASUP.updateDownload("rapid");
        
    	aSounds.getInstance();
    	// Sounds are initialised before the addSound calls register ids against them.
    	aSounds.initSounds(this);
    	
    	aSounds.addSound(completed, R.raw.complete);  	
    	aSounds.addSound(flash, R.raw.flash);
    	aSounds.addSound(flip, R.raw.flip);
    	aSounds.addSound(hold, R.raw.hold);
    	aSounds.addSound(menuoption, R.raw.menu_option);
    	aSounds.addSound(message, R.raw.message);
    	
    	
    	
        tvq=(TextView) this.findViewById(R.id.txtquestion); 
        bas1= (Button) this.findViewById(R.id.btans1);
        bas2= (Button) this.findViewById(R.id.btans2);
        bas3= (Button) this.findViewById(R.id.btans3);
        bas4= (Button) this.findViewById(R.id.btans4);
        bsrt= (Button) this.findViewById(R.id.btstart);
        bpus= (Button) this.findViewById(R.id.btpause);
        bscore= (Button) this.findViewById(R.id.btscore);
        bscore.setEnabled(false);
        bhlp= (Button) this.findViewById(R.id.bthelp);
        tv1=(TextView) this.findViewById(R.id.txttime); 
        tv2=(TextView) this.findViewById(R.id.txttimer); 
        tvQno=(TextView) this.findViewById(R.id.textq1); 
        tvrnd=(TextView) this.findViewById(R.id.txtround); 
        tvsscore=(TextView) this.findViewById(R.id.txtshowscore); 
    	
    	bas1.setBackgroundResource(R.drawable.ansback);
    	bas2.setBackgroundResource(R.drawable.ansback);
    	bas3.setBackgroundResource(R.drawable.ansback);
    	bas4.setBackgroundResource(R.drawable.ansback);
    	tvrnd.setText(getString(R.string.round) + ":" + round);
        bsnd = (Button) this.findViewById(R.id.btsound);
        bpus.setVisibility(Button.INVISIBLE);
        
        tv2.setTextScaleX(1.2f);
        tvQno.setTextScaleX(1.2f);
        

    	  // If the asset cannot be opened, inputStream stays null, the parse fails and is only
    	  // logged, the list stays empty, and the displayQuestion call at the end of onCreate
    	  // throws in getRandomQuestion.
    	  AssetManager assetManager = getAssets();
    	  InputStream inputStream = null;
    	try {
			inputStream = assetManager.open("questions.xml");
		} catch (IOException e) {
			e.printStackTrace();
		}
      
    	getQuestions(inputStream);
    	try {
			if(inputStream != null) inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

        tvq.setText("Q: " + nQuestions);
        tv2.setText(nTimeTaken+"");
        tvsscore.setText("00");
        
       
        
        
        // Toggles benabled and enables or disables the four answer buttons and Start. bDisplayTime
        // is left alone, so the countdown keeps running and still advances questions while paused.
        bpus.setOnClickListener(new View.OnClickListener() {
         	
         	   public void onClick(View view) {
         		   
         		   if(benabled==true){
         			   	benabled=false ;
         			   	bpus.setText(getString(R.string.resume));
         			   	bas1.setBackgroundResource(R.drawable.ansback);
         			   	bas2.setBackgroundResource(R.drawable.ansback);
         			   	bas3.setBackgroundResource(R.drawable.ansback);
         			   	bas4.setBackgroundResource(R.drawable.ansback);
         		   } else{
         			   	benabled=true;
         			   	bpus.setText(getString(R.string.pause));
         			   	bas1.setBackgroundResource(R.drawable.ansbackdisable);
         			   	bas2.setBackgroundResource(R.drawable.ansbackdisable);
         			   	bas3.setBackgroundResource(R.drawable.ansbackdisable);
         			   	bas4.setBackgroundResource(R.drawable.ansbackdisable);
         		   }
         		  bas1.setEnabled(benabled);
        		   bas2.setEnabled(benabled);
        		   bas3.setEnabled(benabled);
        		   bas4.setEnabled(benabled);
         		   bsrt.setEnabled(benabled);
         		   
         	  }
            });
        
        bscore.setOnClickListener(new View.OnClickListener() {
        	
        	   public void onClick(View view) {
                   
        		   
        			if(bsound==true) aSounds.playSound(menuoption,1);

        		   Intent i = new Intent(rapidmath.this, Score.class);
        		   startActivityForResult(i, SCORE_REQUEST);
        	   }
        });
        
        // The first press starts a round directly; later presses during a round ask first. Because
        // checkCorrectAns clears bstart at round end, the next press skips the dialog.
        bsrt.setOnClickListener(new View.OnClickListener() {
         	
        	   public void onClick(View view) {
        		    if(bstart==true){
        		    		String title=getString(R.string.title);
        					String restarttext=getString(R.string.restartMessage);
        					String ok=getString(R.string.ok);
        					String no=getString(R.string.no);
        					
        					new AlertDialog.Builder(rapidmath.this)
    					    .setTitle(title).setMessage(restarttext)
    					    .setPositiveButton(ok,
    					      new DialogInterface.OnClickListener() {
    					           public void onClick(DialogInterface arg0, int arg1) {

    					        	   // start clears nScore itself but leaves nGTime, so the
    					        	   // total time is only reset here.
    					        	   nScore=0;
    					       				nGTime = 0;
    					       				start();
    					           }
    					       })
    					    .setNegativeButton(no,
    					      new DialogInterface.OnClickListener() {
    					           public void onClick(DialogInterface arg0, int arg1) {
    					        	   // do nothing
    					           }
    					    }).show(); 
        		    }else{
        		    	bstart=true;
        		    	start();
        		    }
        		   
        	    }
            });
        
      
        // The first tick comes after one second, then one per second, on the Timer's background
        // thread.
        tt = new CounterTimerTask();
		t = new Timer();
		t.schedule(tt, 1000,1000);
		bsnd.setOnClickListener(new View.OnClickListener() {
	         	
        	   public void onClick(View view) {
        		   	
        			if(bsound==true){
        				bsound=false;
        		       
        				bsnd.setBackgroundResource(R.drawable.soundoff);
        				
        			    if(bsound==true) aSounds.playSound(menuoption,1);
        			    
        			}
        		   else {
        			   	bsound=true;
        			   	bsnd.setBackgroundResource(R.drawable.soundon1);
        			   
        		   }   
        		   
        	   }
            });
        
        
        // Each answer button passes its index 0 to 3, the same order displayQuestion used to label
        // bas1 to bas4 from q.answers.
        bas1.setOnClickListener(new View.OnClickListener() {
         	
     	   public void onClick(View view) {
     		   checkCorrectAns(bas1,0,q);
     	   }
        });
        
        bas2.setOnClickListener(new View.OnClickListener() {
         	
        	   public void onClick(View view) {
        		   checkCorrectAns(bas2,1,q);
        	   }
           });
        
        bas3.setOnClickListener(new View.OnClickListener() {
        	
        	   public void onClick(View view) {
        		   checkCorrectAns(bas3,2,q);
        	   }
           });
        
        bas4.setOnClickListener(new View.OnClickListener() {
        	
        	   public void onClick(View view) {
        		   checkCorrectAns(bas4,3,q);
        	   }
           });
        
        bhlp.setOnClickListener(new View.OnClickListener() {
        	
     	   public void onClick(View view) {
         			if(bsound==true) aSounds.playSound(menuoption,1);

         		   Intent i = new Intent(rapidmath.this, Help.class);
         		   startActivityForResult(i, 2);
     	   		}
        	});
       
        // Fills the question and buttons right away; nothing counts down until start sets
        // bDisplayTime.
        displayQuestion();
        
        
    }

    
void initializeAds()
    {
		FrameLayout ly = (FrameLayout) findViewById(R.id.adFrameLayout);
  		
	
		
		String tddF="rapidmath";
		// Kept as text and parsed to the int 20 for the ad call.
		String orientation="20";
		
		String hkey="YOUR_HKEY";		
	
		String banID="YOUR_BANNER_ID";
		String nativeID="YOUR_NATIVE_ID";
		String tencentID = "YOUR_TENCENT_ID";
		
		TiddaAdUtility.initBannerNativeAd(this, ly, tddF,
			Integer.parseInt(orientation),
			hkey,
			banID,
			nativeID,
			tencentID		 );  
}

    
    /**
     * A click counts only while a round runs and the question still accepts clicks. Each accepted
     * click uses one of nAnswers, colours the pressed button green or red, and moves the score by
     * 10. For example, 15 right and 5 wrong gives 150 - 50 = 100, and the score can go below zero.
     */
    void checkCorrectAns(Button bt, int pos, Question q){
    	
    	if(nAnswers>0 && bDisplayTime==true){
    	
    		nAnswers--;
    	
    		if(bsound==true) aSounds.playSound(hold,1);
    		Ans a=q.answers.get(pos);
    	
			if(a.correct==true){
				
				if(pos==0){
					bas1.setBackgroundResource(R.drawable.ansbackgreen);
				}
				
				if(pos==1){ 
					bas2.setBackgroundResource(R.drawable.ansbackgreen);
				}
				if(pos==2){
					bas3.setBackgroundResource(R.drawable.ansbackgreen);
				}
				if(pos==3){
					bas4.setBackgroundResource(R.drawable.ansbackgreen);
				}
				nScore+=10;	
			} else {
				
				if(pos==0){
					bas1.setBackgroundResource(R.drawable.ansbackred);
				}
				if(pos==1){ 
					bas2.setBackgroundResource(R.drawable.ansbackred);
				}
				if(pos==2){
					bas3.setBackgroundResource(R.drawable.ansbackred);
				}
				if(pos==3){
					bas4.setBackgroundResource(R.drawable.ansbackred);
				}
				
				nScore-=10;	
				}
			displayScore();
			
			// Before the last question, the next one is scheduled 400 ms out so the green or red
			// colour stays visible. The task runs on the timer thread and posts displayQuestion to
			// the UI thread.
			if(nQuestions<maxQuestion){
				ttNextQ = new TimerTask() {
	             
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
	                        public void run() {
	                        				displayQuestion();
	                        	}
	                        	
	                        });
							
					 	}
				};
				
				
				if(tNextQ == null) tNextQ = new Timer();
				tNextQ.schedule(ttNextQ, 400);
			} else {
				
				
				// Clearing bDisplayTime stops the countdown and ignores further clicks until start
				// runs again.
				bDisplayTime = false;
				bstart = false;
				// Keep the round's result: getScore first, so updateScore deletes the old row.
				oScore.getScore();
				oScore.setTime(nGTime);
				oScore.setScore(nScore);
				oScore.updateScore();
				// The threshold uses integer division: 20*10/100 = 2, times 70 = 140. With 20
				// questions each answered once, 10*(2r - 20) >= 140 needs at least r = 17 right,
				// and maxQuestion 25 would give the same 140.
				if(nScore<(maxQuestion*10/100)*70){
					if(bsound==true) aSounds.playSound(completed,1);
					String title=getString(R.string.title);
					String failedtext=getString(R.string.failedMessage);
					String ok=getString(R.string.ok);
					String no=getString(R.string.no);
					
					new AlertDialog.Builder(rapidmath.this)
				    .setTitle(title).setMessage(failedtext)
				    .setPositiveButton(ok,
				      new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface arg0, int arg1) {

				        	   	// Retrying a failed round calls start without changing round, so
				        	   	// the same round number is replayed.
				        	   	start();
				           }
				       })
				    .setNegativeButton(no,
				      new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface arg0, int arg1) {
				        	   // do nothing
				           }
				    }).show();
	
				}
				else{
					if(bsound==true) aSounds.playSound(completed,1);
					String title=getString(R.string.title);
					String successtext=getString(R.string.successMessage);
					String ok=getString(R.string.ok);
					String no=getString(R.string.no);
					
					new AlertDialog.Builder(rapidmath.this)
				    .setTitle(title).setMessage(successtext)
				    .setPositiveButton(ok,
				      new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface arg0, int arg1) {

				        	   	start();
				           }})
				    .setNegativeButton(no,new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface arg0, int arg1) {
				        	   // do nothing
				           }
				    }).show();
				    
    				// show() returns without waiting for the user, so round is already incremented
    				// when OK calls start, and the label shows the new round.
    				round++;
					
				}
				
				// After six passing rounds, round is 7. This dialog opens on top of the success
				// dialog, and its message captures nScore before the reset below.
				if(round>6){
					
					String title=getString(R.string.title);
					String successalltext=getString(R.string.successallMessage);
					String ok=getString(R.string.ok);
					String no=getString(R.string.no);
					
					new AlertDialog.Builder(rapidmath.this)
				    .setTitle(title).setMessage(successalltext + " " + nScore)
				    .setPositiveButton(ok,
				      new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface arg0, int arg1) {

				        	   	start();
				           }})
				    .setNegativeButton(no,new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface arg0, int arg1) {
				        	   // do nothing
				           }
				    }).show();
				    
				    nScore=0;
    				round=1;
    				nTimeTaken=45;
        			nGTime = 0;

				}			
			}	
	       		
       	// Resetting the countdown after an accepted click keeps a tick from reaching zero and
       	// calling displayQuestion during the 400 ms wait.
       	nTimeTaken=45;
    	}
		
    	
    }
    
    
   void  displayScore(){
		   	tvsscore.setText(nScore+"");
    }  
    
    /**
     * Resets the question counter, countdown and score for a new round, but keeps round and
     * nGTime; round must already hold the value to show in the label.
     */
    void start(){
       	
    	if(bsound==true) aSounds.playSound(menuoption,1);
    	nQuestions=0;
    	nTimeTaken=45;
    	nScore=0;
    	tvsscore.setText(nScore+"");
    	tvrnd.setText(getString(R.string.round) + ":" + round);
    	displayQuestion();
    	bDisplayTime=true;

    }   

    
    /**
     * Always restarts the 45-second countdown, but draws and counts a new question only while
     * nQuestions is at most maxQuestion. Each question needs at least four answers, since indices
     * 0 to 3 are read for the buttons.
     */
    void displayQuestion() {
        
    	
    	nTimeTaken = 45;
    	if(nQuestions<= maxQuestion){
    		nQuestions++;
        
        	tvQno.setText(nQuestions+"");
    	
    		q=getRandomQuestion();
        
        
        	tvq.setText(q.q);
        	bas1.setText(q.answers.get(0).t);
        	bas2.setText(q.answers.get(1).t);
        	bas3.setText(q.answers.get(2).t);
        	bas4.setText(q.answers.get(3).t);
        	bas1.setBackgroundResource(R.drawable.ansbackdisable);
        	bas2.setBackgroundResource(R.drawable.ansbackdisable);
        	bas3.setBackgroundResource(R.drawable.ansbackdisable);
        	bas4.setBackgroundResource(R.drawable.ansbackdisable);
        	
        	// All correct answers are counted, including any past the fourth that have no button.
        	// A question with none accepts no clicks, so it advances only by timeout.
        	nAnswers=0;
    		for(int i=0;i<q.answers.size();i++){
    				Ans a=q.answers.get(i);
    				if(a.correct==true){
    					nAnswers++;
    	
    				}
    		}		
    	
    	}
    }
     
    /**
     * Picks uniformly with repetition, so a round can show the same question twice. An empty list
     * makes nextInt throw IllegalArgumentException.
     */
    Question getRandomQuestion() {
    	
    	int n = rd.nextInt(questions.size());
    	return questions.get(n);
    }
    
    /**
     * Any failure, such as malformed XML or a non-numeric simplicity, is logged and ends parsing.
     * Questions already added stay in the list, and the caller closes the stream.
     */
    void getQuestions(InputStream inputStream){
    	 
        try {
        		SAXParserFactory spf = SAXParserFactory.newInstance();
        		spf.setNamespaceAware(true);
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();
                
                // get a handler that can be used to get notified of
                //parsing events as they occur
                parseHandler myparseHandler = new parseHandler();
                xr.setContentHandler(myparseHandler);
                xr.parse(new InputSource(inputStream));
        
        } catch (Exception e) {
        	Log.e("aa", "Error", e);
        	
        }
    	}
    
    
    
    
   
   
	
	/**
	 * The flags are checked on the timer thread, but every change happens inside runOnUiThread.
	 * Each tick lowers nTimeTaken, adds to nGTime and shows the count: at 2 the buttons flash
	 * yellow, at 1 they look disabled, and at 0 the next question is shown, which resets the count
	 * to 45. Once nQuestions exceeds maxQuestion, the count runs down to 0 and stops there.
	 */
	class CounterTimerTask extends TimerTask {
		 

		@Override
		public void run() {
			
			
			if(bDisplayTime==true){
								
				if(nTimeTaken>0){
					
				runOnUiThread(new Runnable() {
      	        	public void run() {
      	        		
      	        			nTimeTaken--;
      	        			nGTime++;
      	        			tv2.setText(nTimeTaken+"");
      	        			
      	        			if(nQuestions<=maxQuestion){
	      	        			if(nTimeTaken==2) {
	      	        				if(bsound==true) aSounds.playSound(flash,1);
	      	        				bas1.setBackgroundResource(R.drawable.ansbackyellow);
	      	        				bas2.setBackgroundResource(R.drawable.ansbackyellow);
	      	        				bas3.setBackgroundResource(R.drawable.ansbackyellow);
	      	        				bas4.setBackgroundResource(R.drawable.ansbackyellow);
	      	        			} else if (nTimeTaken==1){
	      	        					
	      	        				bas1.setBackgroundResource(R.drawable.ansbackdisable);
	      	        				bas2.setBackgroundResource(R.drawable.ansbackdisable);
	      	        				bas3.setBackgroundResource(R.drawable.ansbackdisable);
	      	        				bas4.setBackgroundResource(R.drawable.ansbackdisable);
	      	        					
	      	        			}else if (nTimeTaken==0){
	      	        				displayQuestion();
	      	        			} 
      	        			} 
      	        	}
					});
				
				}
			} 
		 }
	}      
	
	
	/**
	 * Builds Question and Ans objects in document order: a closing Q adds currentQ to questions,
	 * and a closing ans adds currentAns to currentQ. The text of number, simplicity, t and correct
	 * fills the matching fields.
	 */
	class parseHandler extends DefaultHandler {

	    private ParseDataSet parseDataSet = new ParseDataSet();

	    public ParseDataSet getParsedData() {
	        return this.parseDataSet;
	    }

	    @Override
	    public void startDocument() throws SAXException {
	        this.parseDataSet = new ParseDataSet();
	    }

	    @Override
	    public void endDocument() throws SAXException {
	        // Nothing to do
	    }

	    /** Gets be called on opening tags like:
	     * <tag>
	     * Can provide attribute(s), when xml was like:
	     * <tag attribute="attributeValue">*/
	    @Override
	    public void startElement(String namespaceURI, String localName,
	              String qName, Attributes atts) throws SAXException {
	    	
	    	// Every opening tag clears the buffer, so the text read at a closing tag is only what
	    	// followed the latest opening tag. A leaf such as number or t therefore yields exactly
	    	// its own text, including any whitespace inside it.
	    	parseDataSet.resetExtractedString();
	    	// Elements are matched by localName, which is non-empty because getQuestions makes the
	    	// factory namespace-aware. A t or correct element outside an ans would dereference a null
	    	// or stale currentAns.
	    	if (localName.equals("Q")) {

		        currentQ = new Question();
		      
		        
		       
		    } else
		    if (localName.equals("ans")) {
		    	
		    	currentAns = new Ans();
		        
		       
		    } else	if (localName.equals("t")) {
		        parseDataSet.resetExtractedString();
		        
		    }  
	    	else	if (localName.equals("correct")) {
		        parseDataSet.resetExtractedString();
		    }
	    	
	    	
	    	   
	    }

	    /** Gets be called on closing tags like:
	     * </tag> */
	    @Override
	    public void endElement(String namespaceURI, String localName, String qName)
	              throws SAXException {
	    	
	    	if (localName.equals("Q")) {
	    		questions.add(currentQ);
		        
		        
		        	
		    } else
	    	
		    if (localName.equals("ans")) {
		    	currentQ.answers.add(currentAns);
		        
		    } else	if (localName.equals("t")) {
		        currentAns.t = parseDataSet.getExtractedString();
		        
		    }  
	    	else	if (localName.equals("correct")) {
		    	// Only text equal to "true" in any case, such as "TRUE", sets the flag;
		    	// surrounding whitespace makes it false.
		    	if(parseDataSet.getExtractedString().compareToIgnoreCase("true")==0){
		    		currentAns.correct = true;
		    	}else{
			    	currentAns.correct=false;
		    	}
		        
		    }
	    	else if (localName.equals("number")) {
		        currentQ.q = parseDataSet.getExtractedString();
		        
		    } 
	    	else if (localName.equals("simplicity")) {
		        // Empty or non-numeric text makes parseInt throw NumberFormatException, which ends
		        // the whole parse in getQuestions.
		        currentQ.simplicity = Integer.parseInt(parseDataSet.getExtractedString());
		        
		    } 
	    	
	    	 }
	    

	    /** Gets be called on the following structure:
	     * <tag>characters</tag> */
	    @Override
	    public void characters(char[] ch, int start, int length) {
	        // The parser may split one text node into several calls, so each chunk is appended to
	        // the text that startElement cleared.
	        this.parseDataSet.setExtractedString(this.parseDataSet.getExtractedString() + new String(ch, start, length));
	    }
	}
	
	/**
	 * Holds the parser's text buffer; startDocument replaces the instance for each parse, and
	 * extractedString is null until the first opening tag resets it.
	 */
	class ParseDataSet {

	    private String extractedString = null;
	    private int extractedInt = 0;

	    public String getExtractedString() {
	        return extractedString;
	    }

	    public void setExtractedString(String extractedString) {
	        this.extractedString = extractedString;
	    }
	    
	    public void resetExtractedString() {
	        this.extractedString = "";
	    }

	    public int getExtractedInt() {
	        return extractedInt;
	    }

	    public void setExtractedInt(int extractedInt) {
	        this.extractedInt = extractedInt;
	    }

	    @Override
	    public String toString() {
	        return "extractedString = " + this.extractedString + "nExtractedInt = " + this.extractedInt;
	    }
	}

	/**
	 * The order of answers follows the XML and decides which button shows each one; simplicity
	 * stays 0 when the element is absent.
	 */
	class Question{
		String q;
		int simplicity=0;
		List<Ans> answers = new ArrayList<Ans>();
		
		}
	
	/**
	 * correct stays false unless a correct element with the text "true" is read inside this ans.
	 */
	class Ans{
		
		String t;
		boolean correct=false;
		
		}
}
