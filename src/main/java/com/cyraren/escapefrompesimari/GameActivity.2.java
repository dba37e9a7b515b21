package com.cyraren.escapefrompesimari;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Hosts the game. mStage holds the current scene and aboutFrame shows one item's detail panel over
 * it. Item states live in global, so every panel is rebuilt from global each time it opens.
 */
public class GameActivity extends Activity{

	Global global;

	private ImageButton aboutItem;
	private ImageButton item3;
	private ImageButton item4;
	private ImageButton item5;
	private ImageButton item6;
	private ImageButton item7;
	private ImageButton item8;
	private ImageButton item9;
	private ImageButton item12;
	private ImageButton item15;
	private ImageButton item16;
	private RelativeLayout mStage;
	private RelativeLayout aboutFrame;

	// Shows the detail panel for the item chosen in global.aboutFrame.
	private void onViewItem(){
		aboutFrame = (RelativeLayout)findViewById(R.id.game_about_frame);
		// Clearing first keeps a single panel in the frame. This matters because onViewItem calls
		// itself to redraw after an item changes state.
		aboutFrame.removeAllViews();
		switch (global.aboutFrame){
			case 1:
				getLayoutInflater().inflate(R.layout.about1, aboutFrame);
				break;
			case 2:
				
				getLayoutInflater().inflate(R.layout.about2, aboutFrame);
				break;
			case 3:
				
				getLayoutInflater().inflate(R.layout.about3, aboutFrame);
				// about_item can only be looked up after the inflate, and the aboutItem field
				// always points to the newest panel's button.
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				switch(global.item3){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item3_1);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item3_2);
						break;
				}
				break;
			case 4:
				
				getLayoutInflater().inflate(R.layout.about4, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				switch(global.item4){
					case 1:
						// State 1 shows the item4_2 art and state 2 shows item4_1.
						aboutItem.setBackgroundResource(R.drawable.item4_2);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item4_1);
						break;
				}
				aboutItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// The state is read again at click time, not captured when the panel was
						// built.
						switch(global.item4){
							case 1:
								// This succeeds only while global.selected is 2. State, inventory
								// icon and chime are all set before the redraw, so onViewItem
								// shows the new state.
								if(global.selected == 2){
									global.item4 = 2;
									item4.setImageResource(R.drawable.l_item4_2);
									if(global.chime)
										global.chmStart();
									global.aboutFrame = 4;
									selectRelease();
									onViewItem();
									// Detaches the listener from the old button, which the redraw
									// has already removed. The new button gets its own listener.
									v.setOnClickListener(null);
								}
								else{
									// msdisp acts as a lock: while it is 1, no other message
									// starts. The delayed task hides the message after 1000 ms
									// only if msdisp is still 1, so it does nothing once the close
									// button has cleared it.
									if(global.msdisp == 0){
										global.msdisp = 1;
										TextView ms = (TextView)findViewById(R.id.ms);
										ms.setText(R.string.ms_1);
										ms.setVisibility(View.VISIBLE);
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												if(global.msdisp == 1){
													findViewById(R.id.ms).setVisibility(View.INVISIBLE);
													global.msdisp = 0;
												}
											}
										}, 1000);
									}
								}
								break;
							case 2:
								if(global.msdisp == 0){
									global.msdisp = 1;
									TextView ms = (TextView)findViewById(R.id.ms);
									ms.setText(R.string.ms_4);
									ms.setVisibility(View.VISIBLE);
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if(global.msdisp == 1){
												findViewById(R.id.ms).setVisibility(View.INVISIBLE);
												global.msdisp = 0;
											}
										}
									}, 1000);
								}
								break;
						}
					}
				});
				break;
			case 5:
				
				getLayoutInflater().inflate(R.layout.about5, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				switch(global.item5){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item5_1);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item5_2);
						break;
					case 3:
						aboutItem.setBackgroundResource(R.drawable.item5_3);
						break;
				}
				aboutItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						switch(global.item5){
							case 1:
								// Same pattern as item 4: a selection of 8 turns item5 from state
								// 1 to 2.
								if(global.selected == 8){
									global.item5 = 2;
									item5.setImageResource(R.drawable.l_item5_2);
									if(global.chime)
										global.chmStart();
									global.aboutFrame = 5;
									selectRelease();
									onViewItem();
									v.setOnClickListener(null);
								}
								else{
									if(global.msdisp == 0){
										global.msdisp = 1;
										TextView ms = (TextView)findViewById(R.id.ms);
										ms.setText(R.string.ms_2);
										ms.setVisibility(View.VISIBLE);
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												if(global.msdisp == 1){
													findViewById(R.id.ms).setVisibility(View.INVISIBLE);
													global.msdisp = 0;
												}
											}
										}, 1000);
									}
								}
								break;
							case 2:
								// State 2 produces item 9, moves item5 to state 3, and then opens
								// panel 9 instead of panel 5.
								global.item9 = 1;
								item9.setImageResource(R.drawable.l_item9_1);
								global.item5 = 3;
								item5.setImageResource(R.drawable.l_item5_3);
								if(global.chime)
									global.chmStart();
								global.aboutFrame = 9;
								selectRelease();
								onViewItem();
								v.setOnClickListener(null);
								break;
							case 3:
								if(global.msdisp == 0){
									global.msdisp = 1;
									TextView ms = (TextView)findViewById(R.id.ms);
									ms.setText(R.string.ms_7);
									ms.setVisibility(View.VISIBLE);
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											if(global.msdisp == 1){
												findViewById(R.id.ms).setVisibility(View.INVISIBLE);
												global.msdisp = 0;
											}
										}
									}, 1000);
								}
								break;
						}
					}
				});
				break;
			case 6:
				
				getLayoutInflater().inflate(R.layout.about6, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				// cupms is a one-shot flag. It is cleared only when the message actually shows, so
				// if another message is up, it waits for the next opening.
				if(global.msdisp == 0 && global.cupms == 1){
					global.msdisp = 1;
					global.cupms = 0;
					TextView ms = (TextView)findViewById(R.id.ms);
					ms.setText(R.string.ms_10);
					ms.setVisibility(View.VISIBLE);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if(global.msdisp == 1){
								findViewById(R.id.ms).setVisibility(View.INVISIBLE);
								global.msdisp = 0;
							}
						}
					}, 1000);
				}
				switch(global.item6){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item6_1);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item6_2);
						break;
					case 3:
						aboutItem.setBackgroundResource(R.drawable.item6_3);
						break;
					case 4:
						aboutItem.setBackgroundResource(R.drawable.item6_4);
						break;
				}
				aboutItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// The picture changes once; removing the listener ignores later taps.
						if(global.item6 == 2)
							aboutItem.setBackgroundResource(R.drawable.item6_12);
						else
							aboutItem.setBackgroundResource(R.drawable.item6_11);
						v.setOnClickListener(null);
					}
				});
				break;
			case 7:
				
				getLayoutInflater().inflate(R.layout.about7, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				switch(global.item7){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item7_1);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item7_2);
						break;
					case 3:
						aboutItem.setBackgroundResource(R.drawable.item7_3);
						break;
				}
				aboutItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						switch(global.item7){
							case 1:
								// State 1 goes to 2 while item4 is 0 and to 3 otherwise. State 2
								// hands out item4, and state 3 returns to 1.
								if(global.item4 == 0){
									global.item7 = 2;
									aboutItem.setBackgroundResource(R.drawable.item7_2);
								}
								else{
									global.item7 = 3;
									aboutItem.setBackgroundResource(R.drawable.item7_3);
								}
								break;
							case 2:
								// Once item4 is nonzero, state 1 always leads to 3, so item4 is
								// handed out only once. Resetting item7 to 1 keeps a later panel 7
								// starting from its first picture.
								global.item4 = 1;
								item4.setImageResource(R.drawable.l_item4_2);
								global.item7 = 1;
								if(global.chime)
									global.chmStart();
								global.aboutFrame = 4;
								selectRelease();
								onViewItem();
								v.setOnClickListener(null);
								break;
							case 3:
								global.item7 = 1;
								aboutItem.setBackgroundResource(R.drawable.item7_1);
								break;
						}
					}
				});
				break;
			case 8:
				
				getLayoutInflater().inflate(R.layout.about8, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				switch(global.item8){
				case 1:
					aboutItem.setBackgroundResource(R.drawable.item8_1);
					break;
				case 2:
					aboutItem.setBackgroundResource(R.drawable.item8_2);
					break;
				}
				break;
			case 9:
				
				getLayoutInflater().inflate(R.layout.about9, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				switch(global.item9){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item9_1);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item9_2);
						break;
				}
				break;
			case 10:
				
				getLayoutInflater().inflate(R.layout.about10, aboutFrame);
				break;
			case 11:
				
				getLayoutInflater().inflate(R.layout.about11, aboutFrame);
				break;
			case 12:
				
				getLayoutInflater().inflate(R.layout.about12, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				switch(global.item12){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item12_1);
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item12_2);
						break;
					case 3:
						aboutItem.setBackgroundResource(R.drawable.item12_3);
						break;
				}
				break;
			case 13:
				
				getLayoutInflater().inflate(R.layout.about13, aboutFrame);
				break;
			case 14:
				
				getLayoutInflater().inflate(R.layout.about14, aboutFrame);
				break;
			case 15:
				
				getLayoutInflater().inflate(R.layout.about15, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				switch(global.item15){
					case 1:
						aboutItem.setBackgroundResource(R.drawable.item15_1);
						// The listener is attached only in state 1, and the check inside repeats
						// the test at click time.
						aboutItem.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								if(global.item15 == 1){
									global.item16 = 1;
									item16.setImageResource(R.drawable.l_item16_1);
									global.item15 = 2;
									item15.setImageResource(R.drawable.l_item15_2);
									if(global.chime)
										global.chmStart();
									// Opens the panel for the new item 16.
									global.aboutFrame = 16;
									selectRelease();
									onViewItem();
									v.setOnClickListener(null);
								}
							}
						});
						break;
					case 2:
						aboutItem.setBackgroundResource(R.drawable.item15_2);
						break;
				}
				break;
			case 16:
				
				getLayoutInflater().inflate(R.layout.about16, aboutFrame);
				aboutItem = (ImageButton)findViewById(R.id.about_item);
				aboutItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(global.msdisp == 0){
							global.msdisp = 1;
							TextView ms = (TextView)findViewById(R.id.ms);
							ms.setText(R.string.ms_3);
							ms.setVisibility(View.VISIBLE);
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if(global.msdisp == 1){
										findViewById(R.id.ms).setVisibility(View.INVISIBLE);
										global.msdisp = 0;
									}
								}
							}, 1000);
						}
					}
				});
				break;
		}
		// The close button is looked up for every aboutFrame value, so every about layout needs an
		// about_x button.
		closeBtn = (ImageButton)findViewById(R.id.about_x);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Puts item7 back to its first state, so panel 7 opens on item7_1 next time.
				if(global.item7 >= 2)
					global.item7 = 1;
				// Hides any message at once. Setting msdisp to 0 turns its pending hide task into
				// a no-op.
				if(global.msdisp == 1){
					global.msdisp = 0;
					findViewById(R.id.ms).setVisibility(View.INVISIBLE);
				}
				// The selection is cleared before selectRelease runs.
				global.selected = 0;
				selectRelease();
				aboutFrame.removeAllViews();
			}
		});
	}
	
	// Replaces the stage with the given layout and sets up its screen.
	private void onChange(int xml){
		
		// Clears the previous scene so layouts do not stack inside mStage.
		mStage.removeAllViews();
		getLayoutInflater().inflate(xml, mStage);
		// Switching on R.layout ids needs them to be compile-time constants, as they are in an
		// application module. A layout not listed here is still inflated but gets no setup, so its
		// buttons do nothing.
		switch(xml){
			case R.layout.end0:
				end0();
				break;
			case R.layout.end1:
				end1();
				break;
			case R.layout.end2:
				end2();
				break;
			case R.layout.opening:
				opening();
				break;
			case R.layout.opening2:
				opening2();
				break;
			case R.layout.r1:
				r1();
				break;
			case R.layout.r1dr:
				r1dr();
				break;
			case R.layout.r1pl:
				r1pl();
				break;
			case R.layout.r1plup:
				r1plup();
				break;
			case R.layout.r1ta:
				r1ta();
				break;
			case R.layout.r1tabx:
				r1tabx();
				break;
			case R.layout.r1tabxop:
				r1tabxop();
				break;
			case R.layout.r1tachr:
				r1tachr();
				break;
			case R.layout.r1tacofe1:
				r1tacofe1();
				break;
			case R.layout.r1tacofe2:
				r1tacofe2();
				break;
			case R.layout.r1tacofe2up:
				r1tacofe2up();
				break;
			case R.layout.r1tacofemv:
				r1tacofemv();
				break;
			case R.layout.r1takaba:
				r1takaba();
				break;
			case R.layout.r1takabaop:
				r1takabaop();
				break;
			case R.layout.r1tawin:
				r1tawin();
				break;
			case R.layout.r2:
				r2();
				break;
			case R.layout.r2hasigo:
				r2hasigo();
				break;
			case R.layout.r2left:
				r2left();
				break;
			case R.layout.r2leftpic:
				r2leftpic();
				break;
			case R.layout.r2leftwin:
				r2leftwin();
				break;
			case R.layout.r2right:
				r2right();
				break;
			case R.layout.r2rightbx:
				r2rightbx();
				break;
			case R.layout.r2rightbxop:
				r2rightbxop();
				break;
			case R.layout.r2righttori:
				r2righttori();
				break;
			case R.layout.r2rightwin:
				r2rightwin();
				break;
			case R.layout.r3:
				r3();
				break;
			case R.layout.r3cake:
				r3cake();
				break;
			case R.layout.r3cakeop:
				r3cakeop();
				break;
			case R.layout.r3ct:
				r3ct();
				break;
			case R.layout.r3ctbk:
				r3ctbk();
				break;
			case R.layout.r3ctkg:
				r3ctkg();
				break;
			case R.layout.r3ctkgop:
				r3ctkgop();
				break;
			case R.layout.r3cttori:
				r3cttori();
				break;
			case R.layout.r3ctwin:
				r3ctwin();
				break;
			case R.layout.r3pesimari:
				r3pesimari();
				break;
			case R.layout.r3right:
				r3right();
				break;
			case R.layout.r3righthk:
				r3righthk();
				break;
			case R.layout.r3righthk2:
				r3righthk2();
				break;
			case R.layout.r3righthk3:
				r3righthk3();
				break;
			case R.layout.r3righttb:
				r3righttb();
				break;
			case R.layout.r3righttbop1:
				r3righttbop1();
				break;
			case R.layout.r3ten:
				r3ten();
				break;
			case R.layout.r3ten2:
				r3ten2();
				break;
			case R.layout.r3ten2op:
				r3ten2op();
				break;
			case R.layout.r4:
				r4();
				break;
			case R.layout.r4lk:
				r4lk();
				break;
			case R.layout.r4lkcup:
				r4lkcup();
				break;
			case R.layout.r4lkhat:
				r4lkhat();
				break;
			case R.layout.r4lkhatop:
				r4lkhatop();
				break;
			case R.layout.r4lks1:
				r4lks1();
				break;
			case R.layout.r4lks1op:
				r4lks1op();
				break;
			case R.layout.r4win:
				r4win();
				break;
		}
	}

	ImageButton closeBtn;
	
	/**
	 * Created during field initialisation on the main thread, so its postDelayed tasks run on the
	 * UI thread and may touch views.
	 */
	Handler handler = new Handler();
	
}
