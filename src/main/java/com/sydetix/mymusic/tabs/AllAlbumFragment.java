/*
 * Shows one paged list of catalogue entries (albums, artists, playlists, genres, trending, videos
 * or a named container) in a fragment whose action bar switches between a title bar and a search
 * bar. onCreateView reads the TYPE, containerTitle and artistid arguments and fills getResult from
 * a per-type cached JSON file. After a short delay, GetCacheData shows that cache and calls
 * GetHomeItem to fetch the first page from the server. Pages are requested 31 rows at a time, with
 * start moving by 30, and scrolling past half the list asks for the next page through
 * isScrollCompleted. The flags isLoading, isLoadMore and isMoreSong are shared between the scroll
 * listener and the Volley callbacks so that requests do not overlap.
 */
package com.sydetix.mymusic.tabs;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.VolleyError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.sydetix.mymusic.BaseFragmentActivity;
import com.sydetix.mymusic.Config1;
import com.sydetix.mymusic.CreateRequestClass;
import com.sydetix.mymusic.R;
import com.sydetix.mymusic.SearchActivity;
import com.sydetix.mymusic.Volley.VolleyCallback;
import com.sydetix.mymusic.Volley.VolleyRequest;
import com.sydetix.mymusic.adapter.CustomList;
import com.sydetix.mymusic.adapter.CustomVideoList;
import com.sydetix.mymusic.adengin.AdsViewEngin;
import com.sydetix.mymusic.json.internal.ReadWriteJsonFileUtils;
import com.sydetix.mymusic.network.Network;
import com.sydetix.mymusic.tracking.TrackerData;
import com.sydetix.mymusic.userguide.ShowViewGuideActivity;
import com.sydetix.mymusic.userguide.UserPrefrences;
import com.sydetix.mymusic.util.AlertBoxUtil;
import com.sydetix.mymusic.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllAlbumFragment extends Fragment {
	public View view;
	public RelativeLayout rel_ads;
	public String BannerKey = "";
	/**
	 * Backing rows for whichever adapter is active. The adapters are handed this same list, so
	 * appending here and calling notifyDataSetChanged refreshes the screen.
	 */
	public ArrayList<JSONObject> getResult = new ArrayList<JSONObject>();
	public CustomList mixedcustomlist;
	public CustomVideoList videolist;
	public ListView listFavourite;
	public ProgressBar progressBar1;
	public ImageView addtoqueue, brown_background;

	/**
	 * isMoreSong is set when the last page came back full, isLoading while a further page is in
	 * flight, and isLoadMore stops GetHomeItem from toggling the spinner for a paging request.
	 */
	public boolean isMoreSong, isLoading, isLoadMore, isProcessing;
	/**
	 * start is the server offset of the next request and steps by 30. lastPos is the row to jump
	 * to after a page is appended.
	 */
	public int currentFirstVisibleItem = 0, currentVisibleItemCount = 0,lastPos=0,
			currentScrollState, start = 0;
	public Handler mHandler = new Handler();
	public static float ppi;
	/**
	 * b_SearchView selects the search-bar menu on the next rebuild. actionBack and isactionSearch
	 * stop a focus loss from rebuilding the menu after back or submit.
	 */
	public boolean b_SearchView = false,actionBack= false,isactionSearch = false;
	public String type = "", containerTitle = "",artistid="";
	public SearchView mSearchView;
	public MenuItem searchItem;
	public ShowcaseView showcaseView;
	public boolean isActionBackPress = false;
	/**
	 * lastUserType is the subscription type the banner was last loaded for. stored is the raw text
	 * of the cached first page, which is compared against fresh responses.
	 */
	public String lastUserType = "0",stored = "";

	public AllAlbumFragment(){

	}
	/**
	 * Loads the next page once the bottom of the visible rows reaches half the list and scrolling
	 * has stopped. With 30 rows, a first visible row of 10 plus 6 visible rows gives 16, which is
	 * at least 15, so a request starts if isMoreSong is true and isLoading is false.
	 */
	private void isScrollCompleted() {
		if ((currentVisibleItemCount + currentFirstVisibleItem) >= getResult.size()/2 &&
				currentScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isMoreSong && !isLoading) {
			if (Network.HaveNetworkConnection(getActivity())) {
				isLoading = true;
				// start is advanced before the request, so onFailure can take the 30 back while
				// isLoading is still true.
				start = start + 30;
				isLoadMore = true;
				Toast.makeText(getActivity(), getString(R.string.loading_more),Toast.LENGTH_SHORT).show();
				GetHomeItem(false);
			} else {
				Toast.makeText(getActivity(),getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();
			}
		}
	}
	public static AllAlbumFragment newInstance() {
		return new AllAlbumFragment();
	}
	/**
	 * Null or empty text per ValidationUtil does nothing; otherwise the query is passed as
	 * "Search_text" to a SearchActivity fragment that replaces this one.
	 */
	private void searchText(SearchView searchView, String s) {
		if (!ValidationUtil.isNull(s)) {
			if (showcaseView != null)
				showcaseView.hide();
			Bundle b = new Bundle();
			b.putString("Search_text", s);
			Fragment newFragment = new SearchActivity();
			newFragment.setArguments(b);
			changeFragment(newFragment);
		}

	}
	public void GetCacheData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// mHandler was built with the no-argument constructor when the fragment was
				// created, so the posted block runs on that thread's looper, not on the new
				// thread.
				if (mHandler != null) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (getActivity() != null) {
								boolean isCachedData = false;
								{
									// Rows read from the cache file in onCreateView are shown at
									// once, before any network reply arrives.
									if (getResult.size() > 0) {
										isCachedData = true;
										if (type.equalsIgnoreCase("video")) {
											videolist = new CustomVideoList(getActivity(),getResult);
											listFavourite.setAdapter(videolist);
										} else {
											mixedcustomlist = new CustomList(getActivity(),getActivity(), mHandler,getResult, listFavourite);
											listFavourite.setAdapter(mixedcustomlist);
										}
										showCaseView();
									}
								}

								// The flags are cleared so the first request counts as a fresh
								// load. The isCachedData flag it receives silences error dialogs
								// when cached rows are already on screen.
								isLoading = false;
								isLoadMore = false;
								isProcessing = false;
								GetHomeItem(isCachedData);
							}

						}
					});
				}
			}
		}).start();
	}
	/* Requests one page of items from the server, depending on type */

	public void GetHomeItem(final Boolean isCachedData) {
		// Only a non-paging request touches the spinner, and it is shown only when no rows are
		// listed yet.
		if (!isLoadMore) {
			if (getResult.size() > 0) {
				progressBar1.setVisibility(View.GONE);
			} else {
				progressBar1.setVisibility(View.VISIBLE);
			}
		}
		String resultKey = "";
		Map maps = null;
		// Each known type picks a request code, an etype, the banner key and the JSON key to read.
		// Video requests also carry artistid and playback format fields.
		if (type.equalsIgnoreCase("album")) {
			maps = CreateRequestClass.CreateMapRequest("205");
			maps.put("etype", "album");
			BannerKey = "ALL_ALBUM";
			resultKey = "album";
		} else if (type.equalsIgnoreCase("artist")) {
			maps = CreateRequestClass.CreateMapRequest("205");
			maps.put("etype", "artist");
			BannerKey = "ALL_ARTIST";
			resultKey = "artist";
		} else if (type.equalsIgnoreCase("playlist")) {
			maps = CreateRequestClass.CreateMapRequest("205");
			maps.put("etype", "playlist");
			BannerKey = "ALL_PLAYLIST";
			resultKey = "playlist";
		} else if (type.equalsIgnoreCase("genre")) {
			maps = CreateRequestClass.CreateMapRequest("205");
			maps.put("etype", "genre");
			BannerKey = "ALL_GENRE";
			resultKey = "genre";
		} else if (type.equalsIgnoreCase("trending")) {
			maps = CreateRequestClass.CreateMapRequest("205");
			maps.put("etype", "trending");
			BannerKey = "ALL_TRENDING";
			resultKey = "trending";
		} else if (type.equalsIgnoreCase("video")) {
			maps = CreateRequestClass.CreateMapRequest("206");
			maps.put("etype", "video");
			maps.put("artistid", artistid);
			maps.put("utype", "rtsp");
			maps.put("aformat", "m4a");
			maps.put("quality", Config1.quality);
			BannerKey = "ARTIST_VIDEO";
			resultKey = "video";
		} else{
			// An unrecognised type with a container title is sent as an id to request code 202.
			// Without a title it falls back to the album listing.
			if(!containerTitle.equals("")) {
				maps = CreateRequestClass.CreateMapRequest("202");
				maps.put("id",type);
				BannerKey = ""+containerTitle;
				resultKey = "containerItemList";
			}else{
				maps = CreateRequestClass.CreateMapRequest("205");
				maps.put("etype", "album");
				// The album listing's own key, as read for type "album" below.
				resultKey = "allItemList";
			}
		}

		// The limit is one more than the 30-row step, and the extra row only signals that another
		// page exists. For example, 31 rows returned means more pages remain and 30 are shown.
		maps.put("iformat", "jpg");
		maps.put("size", Config1.size);
		maps.put("network", Config1.NetworkType);
		maps.put("start", "" + start);
		maps.put("limit", "31");

		// This overrides the key chosen above. The five category types read "allItemList", "track"
		// reads "track", and video reads "tracks".
		if (type.equalsIgnoreCase("album") || type.equalsIgnoreCase("artist")
				|| type.equalsIgnoreCase("playlist")
				|| type.equalsIgnoreCase("genre")
				|| type.equalsIgnoreCase("trending")) {
			resultKey = "allItemList";
		} else if (type.equalsIgnoreCase("track")) {
			resultKey = type;
		} else if (type.equalsIgnoreCase("video")) {
			resultKey = "tracks";
		}
		final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
		final Context ctx = getActivity();
		final String finalResultKey = resultKey;
		VolleyRequest.RequestJsonToServer(ctx, maps,
			"FeedbackActivity", new VolleyCallback() {
				@Override
				public void onSuccess(JSONObject object) {
					try {
							// A code of 0 means success. Any other code is handled as a server
							// message further down.
							int code = object.getInt("code");
							if (getActivity() != null) {
								if (code == 0) {
									JSONArray takePlaylistItems = object.getJSONArray(finalResultKey);
									if (takePlaylistItems.length() > 0) {
										// Keeps the user's place after appending. With 40 rows and
										// 6 visible, (40-6)/2-1 gives 16 by integer division. A
										// result of 0 or below is not applied.
										lastPos = ((getResult.size()-currentVisibleItemCount)/2)-1;
										// For the first page, the cache file is rewritten only
										// when the text differs from what was loaded from disk. In
										// that case the old rows are cleared first.
										if (start == 0) {
											lastPos = 0;
											String responseString = takePlaylistItems.toString();
											if(stored==null || !stored.equalsIgnoreCase(responseString))
											{
												getResult.clear();
												new ReadWriteJsonFileUtils(getActivity()).createJsonFileData("SeeAll",type + "_" + artistid,responseString);
											}
										}
										int actualSong = takePlaylistItems.length();
										// one item beyond the page size means more pages exist
										if (takePlaylistItems.length() == 31) {
											isMoreSong = true;
											actualSong = actualSong - 1;
										} else {

											isMoreSong = false;
										}
										// When the page text equals the cached first page already
										// on screen, nothing is appended, which avoids showing the
										// rows twice. The flags below are still reset.
										if(stored==null || !stored.equalsIgnoreCase(takePlaylistItems.toString())) {
											for (int i = 0; i < actualSong; i++) {
												getResult.add(takePlaylistItems.getJSONObject(i));
											}

											// The adapter is created on the first successful page
											// and only refreshed on later ones, so the list keeps
											// its scroll position.
											if (type.equalsIgnoreCase("video")) {
												if (videolist == null) {
													videolist = new CustomVideoList(getActivity(), getResult);
													videolist.songArraylist = getResult;
													listFavourite.setAdapter(videolist);
												} else {
													videolist.songArraylist = getResult;
													videolist.notifyDataSetChanged();
												}
											} else {
												if (mixedcustomlist == null) {
													mixedcustomlist = new CustomList(getActivity(), getActivity(), mHandler, getResult, listFavourite);
													listFavourite.setAdapter(mixedcustomlist);

												} else {
													mixedcustomlist.songArraylist = getResult;
													mixedcustomlist.notifyDataSetChanged();
												}
											}
											if(lastPos>0) {
												listFavourite.setSelection(lastPos);
											}
											showCaseView();
										}
										isLoading = false;
										if (!isLoadMore && progressBar1 != null)
										{ progressBar1.setVisibility(View.GONE); }
										isLoadMore = false;
										isProcessing = false;
									} else if (progressBar1 != null) {
										// An empty page stops the spinner over the empty list.
										progressBar1.setVisibility(View.GONE);
									}
								} else {
									// When cached rows are showing, server errors are not
									// reported. Otherwise a dialog shows the server's message, and
									// closing it leaves the screen.
									if(!isCachedData) {
										if (object.getString("message") != null) {
											alertBoxUtil.confirmationAlert(ctx, "", object.getString("message"),new View.OnClickListener() {
												@Override
												public void onClick(View arg0) {
													alertBoxUtil.release();
													if (getActivity() != null) {
														getActivity().onBackPressed();
													}
												}
											});
										} else {
											Toast.makeText(ctx,object.getString("message"),Toast.LENGTH_SHORT).show();
										}
									}
								}
							}

					} catch (JSONException e) {
						// A malformed response is only reported when no cache is in use. If the
						// first row has a "message" field, or the list is empty, a dialog leaves
						// the screen on dismissal; otherwise a short toast is shown.
						if (getActivity() != null && !isCachedData) {
							if (getResult.size() > 0) {
								if (getResult.get(0).has(
										"message")) {

									alertBoxUtil
											.confirmationAlert(
													ctx,
													"",
													getResources()
															.getString(
																	R.string.unknownMsg),
													new View.OnClickListener() {
														@Override
														public void onClick(
																View arg0) {
															alertBoxUtil
																	.release();
															getActivity()
																	.onBackPressed();
														}
													});

								} else {
									// Setting isLoadMore keeps the next GetHomeItem from showing
									// the spinner again over rows that are already listed.
									isLoadMore = true;
									Toast.makeText(ctx,
													getResources()
															.getString(
																	R.string.unknownMsg),
													Toast.LENGTH_SHORT)
											.show();
								}

							} else {
								alertBoxUtil.confirmationAlert(ctx, "",
										getResources().getString(
												R.string.unknownMsg),
										new View.OnClickListener() {
											@Override
											public void onClick(
													View arg0) {
												alertBoxUtil
														.release();
												if (getActivity() != null) {
													getActivity()
															.onBackPressed();
												}
											}
										});
							}
						}
					}catch (NullPointerException e){
						e.printStackTrace();
					}catch (Exception e1){
						 e1.printStackTrace();
					}
				

				}

				@Override
				public void onFailure(VolleyError error) {
					// A failed further page is asked for again at the next scroll.
					if (isLoading) start = start - 30;
					isLoading = false;
					// With cached rows showing, a failure is silent. With no rows at all,
					// Config1.showJsonError reports it; with some rows, the next request is
					// treated as paging.
					if (getActivity() != null && !isCachedData) {
						progressBar1.setVisibility(View.GONE);
						if (getResult.size() == 0 ) {
							Config1.showJsonError(ctx,error, true);
						} else {
							isLoadMore = true;
						}
					}
				}
			});
	}

	/**
	 * Config1.isSongback is set before the swap. The target replaces the fragmentLeft container
	 * and goes on the back stack, so back returns to this list.
	 */
	public void changeFragment(Fragment targetFragment) {
		Config1.isSongback = true;
		FragmentTransaction ft = getActivity()
				.getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragmentLeft, targetFragment);
		ft.addToBackStack(null);
		ft.commit();

	}
	/**
	 * Rebuilds the action bar in one of two modes each time the menu is invalidated. The one-shot
	 * b_SearchView flag chooses the search bar and is cleared at once, so the next rebuild returns
	 * to the title bar.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		 menu.clear();
		 ((BaseFragmentActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(false);  
		 ((BaseFragmentActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		if(b_SearchView){
			 b_SearchView = false;
			 inflater.inflate(R.menu.main1, menu);
			 isActionBackPress = false;
			 searchItem = menu.findItem(R.id.edt_mySearch);
		        RelativeLayout tempView = (RelativeLayout)MenuItemCompat.getActionView(searchItem);
		    	// The SearchView sits inside the custom action view of edt_mySearch. It is opened
		    	// expanded and stored in Config1.mytelSearch.
		    	mSearchView = (SearchView)tempView.findViewById(R.id.edt_search);
		    	
		    	mSearchView.setIconifiedByDefault(false);
		    	Config1.mytelSearch = mSearchView;
		    	final SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
		        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
		        mSearchView.setIconified(false);
		        Config1.setSearchView(mSearchView, getActivity());
		        // When focus is lost without a back press or a submitted search, the menu is
		        // rebuilt, which drops back to the title bar. Both flags are then cleared for the
		        // next use.
		        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                    
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        try {
                            if(!hasFocus){
                            	if(!actionBack && !isactionSearch)
                       			 {
 									if(!isActionBackPress)
 									{
 										try{ getActivity().invalidateOptionsMenu(); }catch (NullPointerException e){}
 										
 									}
 									
 								}
 								actionBack = false;
 								isactionSearch = false;
 								
                                Config1.hideSoftKeyboardForAll(getActivity());
                            }
                            else {
                                Config1.showKeyboard(v.findFocus(), getActivity());
                                
                            }
                        }catch(Exception e){
                        	 
                         }
                    }
                });
		        // The submit flags keep the focus listener from rebuilding the menu. Returning
		        // false lets the SearchView also perform its default action with the searchable
		        // info set above.
		        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

		            @Override
		            public boolean onQueryTextSubmit(String query) {
		            	try {
		            		Config1.hideSoftKeyboardForAll(getActivity());
		            		isactionSearch = true;
	            			isActionBackPress = true;
		            		searchText(mSearchView, query);
						} catch (Exception e) {
							
						}
		                return false;
		            }

		            @Override
		            public boolean onQueryTextChange(String newText) {
		                return false;
		            }
		        });
		       
			// The search bar's own back button hides the keyboard and rebuilds the menu into title
			// mode.
			ImageButton im_back1 = (ImageButton) tempView.findViewById(R.id.imageButton_back);
			im_back1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Config1.hideSoftKeyboardForAll(getActivity());
						isActionBackPress = true;
						getActivity().invalidateOptionsMenu();
						
					}
				});
	    	
		}else{
			inflater.inflate(R.menu.fragment_menu, menu);
			RelativeLayout tempView = (RelativeLayout) MenuItemCompat.getActionView(menu.findItem(R.id.action_title));
			RelativeLayout relativeLayout = (RelativeLayout) tempView.findViewById(R.id.relativeLayout1);
			Bundle bundle = getArguments();
			// type is read again from the arguments with an empty default, so the title matches
			// the TYPE the fragment was opened with.
			type = bundle.getString("TYPE", "");
	       TextView navtitle = (TextView) tempView.findViewById(R.id.textView_nav_title);
			if(type!=null){
				if(type.equalsIgnoreCase("album"))
					navtitle.setText(getResources().getString(R.string.albums));
				else if(type.equalsIgnoreCase("artist"))
					navtitle.setText(getResources().getString(R.string.artists));
				else if(type.equalsIgnoreCase("playlist"))
					navtitle.setText(getResources().getString(R.string.playlists));
				else if(type.equalsIgnoreCase("genre"))
					navtitle.setText(getResources().getString(R.string.genres));
				else if(type.equalsIgnoreCase("trending"))
					navtitle.setText(getResources().getString(R.string.trending));
				else if(type.equalsIgnoreCase("track"))
					navtitle.setText(getResources().getString(R.string.track));
				else if(type.equalsIgnoreCase("crbt"))
					navtitle.setText(getResources().getString(R.string.crbt));
				else if(type.equalsIgnoreCase("video"))
					navtitle.setText(getResources().getString(R.string.video));
				else{
					// Types without their own label, such as container ids, show containerTitle
					// when one was given.
					if(!containerTitle.equals("")) {
						navtitle.setText(containerTitle);
					}
				}
				}else {
				if(!containerTitle.equals("")) {
					navtitle.setText(containerTitle);
				}
			}
			
			ImageButton im_back = (ImageButton) tempView.findViewById(R.id.but_back);
			im_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (getActivity() != null) {
						getActivity().onBackPressed();
					
					}
					
				}
			});
			// The search button only sets the flag and invalidates the menu. The search bar is
			// built on the resulting rebuild.
			ImageButton im_search = (ImageButton) tempView.findViewById(R.id.but_search);
			im_search.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					b_SearchView = true;
					getActivity().invalidateOptionsMenu();
					
				}
			});
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Wires up the list and restores rows. A fresh fragment starts from the disk cache and the
	 * server; a fragment whose view is rebuilt with rows still in memory just reattaches them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.all_album_fragment, container, false);
		setHasOptionsMenu(true);
		Bundle bundle = getArguments();
		// getArguments is expected to be non-null here; each value is copied only if its key is
		// present.
		if (bundle.containsKey("TYPE")) {
			type = bundle.getString("TYPE");
		}
		if (bundle.containsKey("containerTitle")) {
			containerTitle = bundle.getString("containerTitle");
		}
		if (bundle.containsKey("artistid")) {
			artistid = bundle.getString("artistid");
		}
		new TrackerData(getActivity()).sendGoogleAnalyticScreenName(Config1.ayc_prifix+"All Album Tab");
		progressBar1 = (ProgressBar) view.findViewById(R.id.progressBar1);
		rel_ads = (RelativeLayout) view.findViewById(R.id.rel_ads);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		listFavourite = (ListView) view.findViewById(R.id.listView1);
		brown_background = (ImageView) view.findViewById(R.id.brown_background);
		p.setMargins(0, 10, 0, 0);
		listFavourite.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Config1.hideSoftKeyboardFromSearchView(getActivity(),mSearchView);
                return false;
            }
        });
        
		// The scroll listener records positions for isScrollCompleted and checks for paging only
		// when the scroll state changes.
		listFavourite.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentScrollState = scrollState;
                isScrollCompleted();
            }
        });
		// The video list shows a brown background and sets its banner key here. Other types get
		// their key in GetHomeItem.
		if (type.equalsIgnoreCase("video")) {
			brown_background.setVisibility(View.VISIBLE);
			BannerKey = "ARTIST_VIDEO";
		} else
			brown_background.setVisibility(View.GONE);
		// An empty list means a fresh start. The cache file named type_artistid under "SeeAll" is
		// parsed into rows, and a parse error leaves whatever rows were added.
		if (getResult.size() == 0) {
			getResult = new ArrayList<>();
			stored = new ReadWriteJsonFileUtils(getActivity()).readJsonFileData("SeeAll",type+"_"+artistid);
			try {
				if(stored!=null) {
					JSONArray array = new JSONArray(stored);
					for (int i = 0; i < array.length(); i++) {
						getResult.add(i, array.getJSONObject(i));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		// The cache holds the full server page, so a 31-row file still includes the extra row. It
		// is dropped and marks that more pages exist.
		if (getResult.size() == 31) {
				getResult.remove(getResult.size() - 1);
				isMoreSong = true;
			} else {
				isMoreSong = false;
			}
			// GetCacheData runs after 200 ms rather than inside onCreateView, so the view is
			// returned first.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					GetCacheData();
				}
			}, 200);
		} else {
			if (getResult.size() > 0) {
				System.out.println("getResult in artist createview >>>>>>  "
						+ getResult);
				// In-memory rows have already had the extra row removed, so 30 or more are taken
				// to mean more pages may follow.
				if (getResult.size() >= 30) {
					isMoreSong = true;
				} else {
					isMoreSong = false;
				}
				if (type.equalsIgnoreCase("video")) {

					videolist = new CustomVideoList(getActivity(),
							getResult);
					listFavourite.setAdapter(videolist);
				} else {
					mixedcustomlist = new CustomList(getActivity(),
							getActivity(), mHandler, getResult, listFavourite);
					listFavourite.setAdapter(mixedcustomlist);
				}

			}
		}
		Config1.isback = true;
		addtoqueue = (ImageView) view.findViewById(R.id.addtoqueue);
		// lastUserType starts as "0", so a banner is requested here only when the subscription
		// type is also "0" or when lastUserType is "1".
		if(lastUserType.equals(Config1.subscriptionUserType) || lastUserType.equals("1")) {
			new AdsViewEngin(getActivity()).GetBanner(getActivity(), BannerKey, rel_ads);
		}
		return view;
	}

	/**
	 * Hides any guide overlay before destruction. Exceptions from either step are ignored.
	 */
	@Override
	public void onDestroy() {
		try {
			if (showcaseView != null) {
				showcaseView.hide();
			}
			super.onDestroy();
		} catch (Exception e) {
		}
	}

	/**
	 * The banner is reloaded only when the subscription type has changed since it was last loaded,
	 * and the new type is recorded.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(!lastUserType.equals(Config1.subscriptionUserType))
		{
			lastUserType = Config1.subscriptionUserType;
			new AdsViewEngin(getActivity()).GetBanner(getActivity(), BannerKey, rel_ads);
		}
	}


	/**
	 * Opens the guide screen with the current type whenever the "TwoTiles" preference check
	 * returns true. It is called each time rows are shown.
	 */
	public void showCaseView() {
		if (UserPrefrences.userGuidePrefs(getActivity(),"TwoTiles")) {
			startActivity(new Intent(getActivity(), ShowViewGuideActivity.class).putExtra("type",type));
		}

	}
}
