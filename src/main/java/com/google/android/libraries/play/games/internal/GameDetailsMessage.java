/*
 * Large message with many strings, ints, longs, nested messages and repeated lists. Like the
 * others, dynamicMethod serves numbered requests for schema info, new instances, a
 * GameDetailsMessageBuilder and the shared default. Unlike most of them, it keeps a memoized
 * initialized state in memoizedIsInitialized instead of always answering 1. The constructor
 * replaces null strings and lists with empty values before any builder copies the message.
 */
package com.google.android.libraries.play.games.internal;

public final class GameDetailsMessage extends GeneratedMessageBase implements com.google.android.libraries.play.games.internal.MessageOrBuilder {
   static final GameDetailsMessage  DEFAULT_INSTANCE = new com.google.android.libraries.play.games.internal.GameDetailsMessage();
  /**
   * Starts at 2 in the constructor and becomes 0 or 1 only when the default branch stores a
   * result; case 0 returns whichever of these is current.
   */
  private byte memoizedIsInitialized;
  private int bitField0;
  private String title_;
  private String description_;
  private String developerName_;
  private int category;
  private int categoryId;
  private com.google.android.libraries.play.games.internal.GameCategory  category_;
  private ProtobufList<String> tags_;
  private com.google.android.libraries.play.games.internal.GameIdentity  identity_;
  private ObserverNotifyTask observer_;
  private long timestamp_;
  private int ratingType;
  private com.google.android.libraries.play.games.internal.GameMedia  media_;
  private String subtitle_;
  private ProgressMessage progress_;
  private int maxAge;
  private int status;
  private IntList flags_;
  private long lastUpdated;
  private int minAge;
  private int playerCount;
  private int audience;
  private int ratingCount;
  private String footer_;
  private ProtobufList<com.google.android.libraries.play.games.internal.GameExtras> extras_;
  private int flagsCount;
  private int locale;
  private int downloadCount;
  private int linkCount;

  @Override
  protected final Object dynamicMethod(int method, Object argument, Object extra) {
    // Dispatch on the zero-based operation index.
    switch (method - 1) {
      // Reached by method 3. The array mixes strings with several enum verifiers and the GameLinks
      // and GameExtras classes, all handed with DEFAULT_INSTANCE to newMessageInfo.
      case 2: {
          Object[] objects=new Object[] { "", "", "", "", "", "", "", "", "", com.google.android.libraries.play.games.internal.GameTagVerifier.INSTANCE, "", com.google.android.libraries.play.games.internal.GameLinks.class, "", "", "", "", "", com.google.android.libraries.play.games.internal.GameRatingVerifier.INSTANCE, "", com.google.android.libraries.play.games.internal.GameAudienceVerifier.INSTANCE, "", "", "", com.google.android.libraries.play.games.internal.GameLocaleVerifier.INSTANCE, "", "", "", "", "", com.google.android.libraries.play.games.internal.GameExtras.class, "", com.google.android.libraries.play.games.internal.GameFlagVerifier.INSTANCE, "", "", "", com.google.android.libraries.play.games.internal.GameDetailsEnumVerifier.INSTANCE, "" };
          return newMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
      case 3: {
          return new GameDetailsMessage();
        }
      case 4: {
          return new GameDetailsMessageBuilder(null);
        }
      case 5: {
          return DEFAULT_INSTANCE;
        }
      case 0: {
          // Before anything is stored this returns 2; afterwards it returns the stored 0 or 1.
          return memoizedIsInitialized;
        }
      default: {
          // Method 2 and any unmatched value land here. A null argument stores 0 and any non-null
          // argument stores 1; the branch itself returns null.
          memoizedIsInitialized=argument == null ? (byte)0: (byte)1;
          return null;
        }
    }
  }

  static  {
    GeneratedMessageBase.registerDefaultInstance(com.google.android.libraries.play.games.internal.GameDetailsMessage.class, DEFAULT_INSTANCE);
  }

  private GameDetailsMessage() {
    // 2 is neither of the values the default branch writes, so it marks that no result has been
    // stored yet.
    memoizedIsInitialized=(byte)2;
    title_="";
    description_="";
    developerName_="";
    // Repeated fields start as the base class's empty lists rather than null, as do the strings
    // just above and below.
    tags_=GeneratedMessageBase.emptyProtobufList();
    subtitle_="";
    flags_=GeneratedMessageBase.emptyIntList();
    footer_="";
    extras_=GeneratedMessageBase.emptyProtobufList();
  }
}
