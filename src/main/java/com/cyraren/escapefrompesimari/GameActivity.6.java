package com.cyraren.escapefrompesimari;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Each room method records its name in global.bamen, then binds the tap points of the layout now
 * shown. Game progress lives in global, not in this activity.
 */
public class GameActivity extends Activity{
	private RelativeLayout aboutFrame;
	Global global;

	// アイテム欄のボタン
	private ImageButton item2;
	private ImageButton item5;
	private ImageButton item9;
	private ImageButton item10;
	private ImageButton item11;
	private ImageButton item12;
	private ImageButton item13;
	private ImageButton item14;
	private ImageButton item15;
	
	/**
	 * Close-up with three drawer spots that share one reaction (cp1, cp2, cp4). cp3 leads on to
	 * r3righthk3.
	 */
	private void r3righthk2(){
		// 現在の部屋
		global.bamen="r3righthk2";
		
		// 押せる箇所
		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		final ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
		final ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);
		final ImageButton cp4 = (ImageButton)findViewById(R.id.cp4);
		final ImageButton back = (ImageButton)findViewById(R.id.back);	//リターンマーク（前のページへ）

		// 表示の更新処理
		if(global.item2==0){
			scene1.setVisibility(View.VISIBLE);
		}

		//引き出し
		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				r3hikidasiserihu();
			}
		});
		
		//引き出し
		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				r3hikidasiserihu();
			}
		});
		
		//引き出し
		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				r3hikidasiserihu();
			}
		});

		//→r3righthk3へ
		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hide the open message and clear msdisp before leaving, so the next layout does
				// not start with this room's message still flagged as shown.
				if(global.msdisp==1){
					global.msdisp=0;
					findViewById(R.id.mms).setVisibility(View.INVISIBLE);
				}
				// The listener is removed after the move, so a second tap on this button cannot
				// call onChange again.
				onChange(R.layout.r3righthk3);
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(global.msdisp==1){
					global.msdisp=0;
					findViewById(R.id.mms).setVisibility(View.INVISIBLE);
				}
				
				onChange(R.layout.r3right);
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

	}

	/**
	 * Deeper view where item2 can be picked up. cp2 and back both return to r3righthk2.
	 */
	private void r3righthk3() {
		// 現在の部屋
		global.bamen="r3righthk3";

		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		final ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
		final ImageButton back = (ImageButton)findViewById(R.id.back);

		// 表示の更新処理
		if(global.item2==0){
			scene1.setVisibility(View.VISIBLE);
			cp1.setVisibility(View.VISIBLE);
		}

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// アイテム2の獲得
				global.item2=1;

				// 見た目の変化
				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
				item2.setImageResource(R.drawable.l_item2_1);

				// クリック音
				if(global.chime){
					global.chmStart();
				}
				
				// aboutFrame is set to the item number just picked up before onViewItem is called.
				// Each pickup below uses the same order.
				global.aboutFrame=2;
				selectRelease();
				onViewItem();
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);

			}
		});		

		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3righthk2);
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3righthk2);
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

	}

	/**
	 * Room with one spot leading to r3righttbop1. Back returns to r3right.
	 */
	private void r3righttb() {
		// 現在の部屋
		global.bamen="r3righttb";

		//押せる箇所に関する処理
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		final ImageButton back = (ImageButton)findViewById(R.id.back);

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3righttbop1);
				v.setOnClickListener(null);
			}
		});

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3right);
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

	}

	/**
	 * Doll table: cp1 to cp4 are the four doll slots and cp5 gives the reward. The layout is drawn
	 * from the slot values by r3tbdoll before any tap.
	 */
	private void r3righttbop1() {
		// 現在の部屋
		global.bamen="r3righttbop1";

		//押せる箇所に関する処理
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);	//ドール
		final ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);	//ドール
		final ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);	//ドール
		final ImageButton cp4 = (ImageButton)findViewById(R.id.cp4);	//ドール
		final ImageButton cp5 = (ImageButton)findViewById(R.id.cp5);
		final ImageButton back = (ImageButton)findViewById(R.id.back);

		//ドール配置
		r3tbdoll();
		
		// Each doll slot stores which doll is in it: 0 is empty, 1 is item11, 2 is item10, 3 is
		// item12 and 4 is item9. The four slot handlers below follow this same table.
		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(global.dl1){
				case 0://空いている場合は選択中のドールを置く
					switch(global.selected){
					// An empty slot takes only the selected item 9 to 12. Any other selection, or
					// no selection, leaves the slot and the inventory as they are.
					case 9:
						// Item9 can be placed only in its state 2, and item12 only in state 3.
						// Items 10 and 11 have no such check.
						if(global.item9==2){
							global.dl1=4;
							// -1 marks the doll as out of the inventory while it sits in a slot.
							// Its inventory button is reset to the empty base image to match.
							global.item9=-1;
							r3tbdollhantei();
							item9.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					case 10:
						global.dl1=2;
						global.item10=-1;
						r3tbdoll();
						item10.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 11:
						global.dl1=1;
						global.item11=-1;
						r3tbdollhantei();
						item11.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 12:
						if(global.item12 == 3){
							global.dl1=3;
							global.item12=-1;
							
							r3tbdoll();
							item12.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					}
					break;
				// Taking a doll back restores the exact state it was placed from (item9=2,
				// item10=1, item11=1, item12=3). Placing and removing can therefore repeat without
				// losing progress. The selection is left untouched here.
				case 1://置いてある場合は取る
					global.dl1=0;
					global.item11=1;
					r3tbdoll();
					item11.setImageResource(R.drawable.l_item11_1);
					break;
				case 2://置いてある場合は取る
					global.dl1=0;
					global.item10=1;
					r3tbdoll();
					item10.setImageResource(R.drawable.l_item10_1);
					break;
				case 3://置いてある場合は取る
					global.dl1=0;
					global.item12=3;
					r3tbdoll();
					item12.setImageResource(R.drawable.l_item12_3);
					break;
				case 4://置いてある場合は取る
					global.dl1=0;
					global.item9=2;
					r3tbdoll();
					item9.setImageResource(R.drawable.l_item9_2);
					break;
				}
			}
		});

		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(global.dl2){
				case 0://空いている場合は選択中のドールを置く
					switch(global.selected){
					case 9:
						if(global.item9==2){
							global.dl2=4;
							global.item9=-1;
							r3tbdoll();
							item9.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					case 10:
						global.dl2=2;
						global.item10=-1;
						r3tbdollhantei();
						item10.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 11:
						global.dl2=1;
						global.item11=-1;
						r3tbdoll();
						item11.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 12:
						if(global.item12 == 3){
							global.dl2=3;
							global.item12=-1;
							
							r3tbdollhantei();
							item12.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					}
					break;
				case 1://置いてある場合は取る
					global.dl2=0;
					global.item11=1;
					r3tbdoll();
					item11.setImageResource(R.drawable.l_item11_1);
					break;
				case 2://置いてある場合は取る
					global.dl2=0;
					global.item10=1;
					r3tbdoll();
					item10.setImageResource(R.drawable.l_item10_1);
					break;
				case 3://置いてある場合は取る
					global.dl2=0;
					global.item12=3;
					r3tbdoll();
					item12.setImageResource(R.drawable.l_item12_3);
					break;
				case 4://置いてある場合は取る
					global.dl2=0;
					global.item9=2;
					r3tbdoll();
					item9.setImageResource(R.drawable.l_item9_2);
					break;
				}
			}
		});

		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(global.dl3){
				case 0://空いている場合は選択中のドールを置く
					switch(global.selected){
					case 9:
						if(global.item9==2){
							global.dl3=4;
							global.item9=-1;
							r3tbdoll();
							item9.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					case 10:
						global.dl3=2;
						global.item10=-1;
						r3tbdoll();
						item10.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 11:
						global.dl3=1;
						global.item11=-1;
						r3tbdollhantei();
						item11.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 12:
						if(global.item12 == 3){
							global.dl3=3;
							global.item12=-1;
							
							r3tbdollhantei();
							item12.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					}
					break;
				case 1://置いてある場合は取る
					global.dl3=0;
					global.item11=1;
					r3tbdoll();
					item11.setImageResource(R.drawable.l_item11_1);
					break;
				case 2://置いてある場合は取る
					global.dl3=0;
					global.item10=1;
					r3tbdoll();
					item10.setImageResource(R.drawable.l_item10_1);
					break;
				case 3://置いてある場合は取る
					global.dl3=0;
					global.item12=3;
					r3tbdoll();
					item12.setImageResource(R.drawable.l_item12_3);
					break;
				case 4://置いてある場合は取る
					global.dl3=0;
					global.item9=2;
					r3tbdoll();
					item9.setImageResource(R.drawable.l_item9_2);
					break;
				}
			}
		});

		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(global.dl4){
				case 0://空いている場合は選択中のドールを置く
					switch(global.selected){
					case 9:
						if(global.item9==2){
							global.dl4=4;
							global.item9=-1;
							r3tbdollhantei();
							item9.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					case 10:
						global.dl4=2;
						global.item10=-1;
						r3tbdollhantei();
						item10.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 11:
						global.dl4=1;
						global.item11=-1;
						r3tbdoll();
						item11.setImageResource(R.drawable.c_item_base);
						
						selectRelease();
						break;
					case 12:
						if(global.item12==3){
							global.dl4=3;
							global.item12=-1;
							r3tbdoll();
							item12.setImageResource(R.drawable.c_item_base);
							
							selectRelease();
						}
						break;
					}
					break;
				case 1://置いてある場合は取る
					global.dl4=0;
					global.item11=1;
					r3tbdoll();
					item11.setImageResource(R.drawable.l_item11_1);
					break;
				case 2://置いてある場合は取る
					global.dl4=0;
					global.item10=1;
					r3tbdoll();
					item10.setImageResource(R.drawable.l_item10_1);
					break;
				case 3://置いてある場合は取る
					global.dl4=0;
					global.item12=3;
					r3tbdoll();
					item12.setImageResource(R.drawable.l_item12_3);
					break;
				case 4://置いてある場合は取る
					global.dl4=0;
					global.item9=2;
					r3tbdoll();
					item9.setImageResource(R.drawable.l_item9_2);
					break;
				}
			}
		});

		// This listener is never cleared. The item==0 checks are what stop each reward from being
		// given twice.
		cp5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dlの状態に応じてアイテム14またはアイテム13を取得
				if(global.item14==0&&global.dl==1){
					global.item14=1;
					findViewById(R.id.scene5).setBackgroundResource(R.drawable.r3righttbop1_52);
					item14.setImageResource(R.drawable.l_item14_1);
					r3tbdoll();
					
					if(global.chime){
						global.chmStart();
					}
					
					global.aboutFrame=14;
					selectRelease();
					onViewItem();
				}else if(global.item13==0&&global.dl==2){
					global.item13=1;
					findViewById(R.id.scene5).setBackgroundResource(R.drawable.r3righttbop1_54);
					item13.setImageResource(R.drawable.l_item13_1);
					r3tbdoll();
					
					if(global.chime){
						global.chmStart();
					}
					
					global.aboutFrame=13;
					selectRelease();
					onViewItem();
				}
			}
		});

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3righttb);
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});
	}

	/**
	 * View with only a return to r3.
	 */
	private void r3pesimari() {
		// 現在の部屋
		global.bamen="r3pesimari";

		//押せる箇所に対する処理
		final ImageButton back = (ImageButton)findViewById(R.id.back);	//リターンマーク

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3);
				v.setOnClickListener(null);
			}
		});
	}

	//R3のケーキ部分
	private void r3cake() {
		// 現在の部屋
		global.bamen="r3cake";

		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		final ImageButton back = (ImageButton)findViewById(R.id.back);

		// The picture shows only until item15 has been taken in r3cakeop.
		if(global.item15==0){
			scene1.setVisibility(View.VISIBLE);
		}

		// 開封済みか、アイテム13を選択中なら開く
		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The case opens with item13 selected, or once it has been opened before. Setting
				// cakecase to 1 lets later visits open it without the item.
				if(global.cakecase==1||global.selected==13){
					global.cakecase=1;
					onChange(R.layout.r3cakeop);
					v.setOnClickListener(null);
				}
			}
		});

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3);
				v.setOnClickListener(null);
			}
		});

	}

	//R3のケーキ部分
	private void r3cakeop() {
		// 現在の部屋
		global.bamen="r3cakeop";

		// Opened cake, where item15 is picked up. Back returns to r3cake.
		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		final ImageButton back = (ImageButton)findViewById(R.id.back);

		// As with item2, both the picture and its button appear only while item15 is 0.
		if(global.item15==0){
			scene1.setVisibility(View.VISIBLE);
			cp1.setVisibility(View.VISIBLE);
		}

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				global.item15=1;

				// 見た目の変化
				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
				item15.setImageResource(R.drawable.l_item15_1);

				// クリック音
				if(global.chime){
					global.chmStart();
				}
				
				global.aboutFrame=15;
				selectRelease();
				onViewItem();
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3cake);
				v.setOnClickListener(null);
			}
		});

	}

	/**
	 * Room with item5 and links to r3ctkg, r3cttori, r3ctbk and r3ctwin.
	 */
	private void r3ct() {
		// 現在の部屋
		global.bamen="r3ct";
		// 押せる箇所
		final ImageView scene1 = (ImageView)findViewById(R.id.scene1);
		final ImageButton cp1 = (ImageButton)findViewById(R.id.cp1);
		final ImageButton cp2 = (ImageButton)findViewById(R.id.cp2);
		final ImageButton cp3 = (ImageButton)findViewById(R.id.cp3);
		final ImageButton cp4 = (ImageButton)findViewById(R.id.cp4);
		final ImageButton cp5 = (ImageButton)findViewById(R.id.cp5);
		final ImageButton back = (ImageButton)findViewById(R.id.back);	//リターンマーク（前のページへ）

		// 表示の更新処理
		if(global.item5==0){
			scene1.setVisibility(View.VISIBLE);
			cp2.setVisibility(View.VISIBLE);
		}

		cp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3ctkg);
				v.setOnClickListener(null);
			}
		});

		cp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//アイテム5の取得
				global.item5=1;

				//見た目の変更
				findViewById(R.id.scene1).setVisibility(View.INVISIBLE);
				item5.setImageResource(R.drawable.l_item5_1);

				// クリック音
				if(global.chime){
					global.chmStart();
				}
				
				global.aboutFrame=5;
				selectRelease();
				onViewItem();
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});	

		cp3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onChange(R.layout.r3cttori);
				v.setOnClickListener(null);
			}
		});

		cp4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//r3ctbkへ移動
				onChange(R.layout.r3ctbk);
				v.setOnClickListener(null);
			}
		});	

		cp5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//r3ctwinへ移動
				onChange(R.layout.r3ctwin);
				v.setOnClickListener(null);
			}
		});	

		//go back
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other rooms, the way back here goes through modori() rather than a
				// fixed layout.
				modori();
				// クリックイベントを一度だけ実行
				v.setOnClickListener(null);
			}
		});

	}	

}
