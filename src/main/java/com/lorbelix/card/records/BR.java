package com.lorbelix.card.records;

/**
 * Binding ids, written by hand in place of the data binding compiler's BR.
 *
 * <p>The ids are fixed by the literals that the bindings pass to notifyPropertyChanged and test
 * in onFieldChange; the compiler numbers names alphabetically from
 * 1, which these ids follow from 1 to 27 for the first name given on each id. Where the
 * bindings use another variable name for an id (for example setFeedbackDialog notifies 6, setVisible
 * notifies 8, setActivity notifies 9), that name is an alias with the same id. viewModel and its
 * alias activity would sort after userList, but all bindings notify 9 for them. count is set by no
 * notifyPropertyChanged call and would sort between averageRecord and date, where there is no free
 * id, so it takes the first id after the fixed ones. 19 is not used.
 */
public class BR {
  public static final int _all = 0;

  public static final int address = 1;

  public static final int avatar = 2;

  public static final int averageMatch = 3;

  public static final int averageRecord = 4;

  public static final int date = 5;

  public static final int fragment = 6;

  public static final int dialog = 6;

  public static final int feedbackDialog = 6;

  public static final int noteDialog = 6;

  public static final int hasSelect = 7;

  public static final int loading = 8;

  public static final int visible = 8;

  public static final int viewModel = 9;

  public static final int activity = 9;

  public static final int name = 10;

  public static final int note = 11;

  public static final int numRecord = 12;

  public static final int numSecond = 13;

  public static final int numThird = 14;

  public static final int numWin = 15;

  public static final int order = 16;

  public static final int playerList = 17;

  public static final int point = 18;

  public static final int record = 20;

  public static final int scoreList = 21;

  public static final int session = 22;

  public static final int status = 23;

  public static final int totalRank = 24;

  public static final int totalScore = 25;

  public static final int user = 26;

  public static final int userList = 27;

  public static final int count = 28;
}
