/*
 * Receives Binder transactions for the games callbacks interface and dispatches them by
 * transaction code. For each listed code, handleTransaction reads that code's arguments from data
 * in the exact order the sender wrote them, writes the no-exception header to reply and returns
 * true. Four codes hand their arguments to callback methods (onStatusMessage, onDataLoaded,
 * onSignedOut, onDataChanged); most of the others cast this to GamesCallbackStub after reading.
 * Any code not listed returns false without touching either parcel. The class keeps no state of
 * its own, so one instance can serve any number of transactions.
 */
package app.games.callback;

import android.os.Bundle;
import android.os.Parcel;

import app.ipc.binder.ParcelBinderStub;
import app.ipc.binder.ParcelUtils;
import app.games.model.game.GameRecord;
import app.games.room.RoomRecord;
import app.common.ParcelableData;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

/**
 * Abstract, so instances come only from subclasses. Most branches cast this to GamesCallbackStub,
 * so a subclass that is not a GamesCallbackStub throws ClassCastException on those codes after
 * data has been read but before anything is written to reply.
 */
public abstract class GamesCallbacksStub
    extends ParcelBinderStub
    implements IGamesCallbacks {
  public GamesCallbacksStub() {
    // The descriptor literal is the only value given to the base class and there are no
    // per-instance fields, so every instance carries the same interface name; a sender must use
    // this exact string for the two sides to refer to the same interface.
    super( "com.google.android.gms.games.internal.IGamesCallbacks");
  }

  /**
   * A switch body is a single block, so every local declared in any case is in scope for all later
   * cases. That is why each case uses a distinct variable name (DataHolder1, dataHolder2 and so
   * on), and why a new case must pick a name not already taken.
   */
  @Override
  public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
    // Every known code consumes its arguments; only a few are passed on to callback methods.
    switch (code) {
      // Layout int then String. The same two reads, in the same order, appear for 5020, 8007 and
      // 12012; 5003 has this layout too but forwards the values.
      case 5001 :
        data.readInt();
        data.readString();
        // gamesClient is declared only here; every later case assigns it without redeclaring,
        // which Java allows even though this initializer runs only for 5001. Removing or moving
        // this declaration below another case stops those cases from compiling.
        GamesCallbackStub gamesClient = (GamesCallbackStub) this;
        // The no-exception header comes after all reads and the cast, so an exception thrown by a
        // read or the cast leaves reply without it.
        reply.writeNoException();
        return true;
      case 5002 :
        // Single-DataHolder layout, read through ParcelUtils.readParcelable with
        // DataHolder.CREATOR; most codes from here to 20009 share it.
        DataHolder Invitations = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5003 :
        // Java evaluates arguments left to right, so the int is read before the String, matching a
        // sender that wrote them in that order; for example a sender writing 7 then "a" produces
        // onStatusMessage(7, "a").
        onStatusMessage(data.readInt(), data.readString());
        reply.writeNoException();
        return true;
      case 5004 :
        DataHolder loadedHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5005 :
        // Two DataHolders written back to back; the first read gets the first one written, so
        // swapping these two lines would swap what each variable holds.
        DataHolder DataHolder1 = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        DataHolder DataHolder2 = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5006 :
        // The DataHolder is passed straight to onDataLoaded without being stored here.
        onDataLoaded(ParcelUtils.readParcelable(data, DataHolder.CREATOR));
        reply.writeNoException();
        return true;
      case 5007 :
        DataHolder MultiplayerStatusDataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5008 :
        DataHolder RoomStatusDataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5009 :
        DataHolder InvitationDataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5010 :
        DataHolder MessagesDataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5011 :
        DataHolder PlayersDataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5016 :
        // Reads nothing from data, so an empty parcel is enough for this code; onSignedOut takes
        // no arguments.
        onSignedOut();
        reply.writeNoException();
        return true;
      case 5017 :
        DataHolder SnapshotMetadataEntity = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5018 :
        DataHolder SharedPropertiesResource = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5019 :
        DataHolder NoIntentNameHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5020 :
        data.readInt();
        data.readString();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5021 :
        DataHolder dataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5022 :
        DataHolder LeaderboardEntityDataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5023 :
        DataHolder QuestEntityDataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5024 :
        DataHolder RequestEntityDataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5025 :
        DataHolder LeaderboardScoreBufferDataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5026 :
        DataHolder dataHolder2 = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        // createStringArray reads a length and then that many strings; a negative length gives
        // null. Codes 5026 through 5031 all use this DataHolder-then-String-array layout, reusing
        // the extraStrings variable declared here.
        String[] extraStrings = data.createStringArray();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5027 :
        DataHolder MultiplayerStatusDataHolder1 = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        extraStrings = data.createStringArray();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5028 :
        DataHolder RoomStatusDataHolder1 = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        extraStrings = data.createStringArray();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5029 :
        DataHolder InvitationDataHolder1 = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        extraStrings = data.createStringArray();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5030 :
        DataHolder MessagesDataHolder1 = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        extraStrings = data.createStringArray();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5031 :
        DataHolder PlayersDataHolder1 = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        extraStrings = data.createStringArray();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5032 :
        // Only code that reads a GameRecord, using GameRecord.CREATOR.
        GameRecord game = ParcelUtils.readParcelable(data, GameRecord.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5033 :
        // Layout int, int, String, with three reads in that order.
        data.readInt();
        data.readInt();
        data.readString();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5034 :
        data.readInt();
        data.readString();
        // A third read after the int and String; ParcelUtils.readValue takes one more value from
        // data, and dropping this line would leave that value unread.
        ParcelUtils.readValue(data);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5035 :
        DataHolder RequestSummariesDataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5036 :
        // One-int layout, shared by 5040, 13002, 17002, 19008, 19009, 19010, 20019 and 23001.
        data.readInt();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5037 :
        DataHolder dataHolder3 = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5038 :
        DataHolder SnapshotMetadataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5039 :
        DataHolder QuestEntityBuffer = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 5040 :
        data.readInt();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 6001 :
        // One-String layout, shared by 6002, 8009, 8010, 10002 and 12011.
        data.readString();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 6002 :
        data.readString();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 8001 :
        // As with 5006, the DataHolder is read and handed straight to its callback, here
        // onDataChanged.
        onDataChanged(ParcelUtils.readParcelable(data, DataHolder.CREATOR));
        reply.writeNoException();
        return true;
      case 8002 :
        data.readInt();
        // Layout int then Bundle read through Bundle.CREATOR; 10005, 11001, 12015 and 20020 read
        // the same pair in the same order.
        Bundle PlayerLevelsBundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 8003 :
        DataHolder DataHolder3 = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 8004 :
        DataHolder SnapshotDataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 8005 :
        DataHolder MultiplayerResultDataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 8006 :
        DataHolder DataHolder4 = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 8007 :
        data.readInt();
        data.readString();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 8008 :
        DataHolder dataHolder4 = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 8009 :
        data.readString();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 8010 :
        data.readString();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 9001 :
        DataHolder VideoCapabilitiesHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 10001 :
        DataHolder Holder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 10002 :
        data.readString();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 10003 :
        DataHolder scoreSubmissionData = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 10004 :
        DataHolder GamePlayerSettingsResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 10005 :
        data.readInt();
        Bundle TurnBasedMultiplayerUpdateResult = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 10006 :
        DataHolder ResultHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 11001 :
        data.readInt();
        Bundle debugBits = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 12001 :
        DataHolder ContactSettingLoadResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 12004 :
        DataHolder CaptureStateResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        // A DataHolder followed by a ParcelableData; the second read depends on the first having
        // consumed exactly the DataHolder's bytes.
        ParcelableData CaptureCapabilitiesResult = ParcelUtils.readParcelable(data, ParcelableData.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 12005 :
        DataHolder CaptureResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 12006 :
        DataHolder AchievementUnlockResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 12007 :
        DataHolder CaptureAvailableResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 12008 :
        DataHolder CaptureOverlayStateResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 12011 :
        data.readString();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 12012 :
        data.readInt();
        data.readString();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 12014 :
        DataHolder RealTimeEnabledResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 12015 :
        data.readInt();
        Bundle RealTimeSocketResult = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 12016 :
        DataHolder FriendsListResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 12017 :
        // Longest layout here, five reads: a DataHolder, a String read and discarded, then three
        // ParcelableData values. The three ParcelableData reads are identical calls, so only their
        // order tells them apart.
        DataHolder PlayerStats = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        data.readString();
        ParcelableData GoogleApiAvailabilityResult = ParcelUtils.readParcelable(data, ParcelableData.CREATOR);
        ParcelableData StreamingEnabledResult = ParcelUtils.readParcelable(data, ParcelableData.CREATOR);
        ParcelableData StreamingCapabilitiesResult = ParcelUtils.readParcelable(data, ParcelableData.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 13001 :
        DataHolder RoomInviteResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 13002 :
        data.readInt();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 14001 :
        // createTypedArray reads a count and then that many DataHolders, each through
        // DataHolder.CREATOR; this is the only code that receives an array of them.
        DataHolder[] AuthCode = data.createTypedArray(DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 15001 :
        DataHolder SecurityQuota = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 17002 :
        data.readInt();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 19001 :
        data.readInt();
        // Layout int then RoomRecord, the only use of RoomRecord.CREATOR.
        RoomRecord room = ParcelUtils.readParcelable(data, RoomRecord.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 19002 :
        data.readInt();
        // Same readValue step as 5034, preceded by a single int instead of an int and a String.
        ParcelUtils.readValue(data);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 19008 :
        data.readInt();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 19009 :
        data.readInt();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 19010 :
        data.readInt();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 20001 :
        DataHolder SnapshotCommitResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 20002 :
        DataHolder SnapshotDeleteResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 20003 :
        DataHolder SnapshotOpenResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 20004 :
        DataHolder SnapshotReadResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 20005 :
        DataHolder SnapshotResolveConflictResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 20006 :
        DataHolder LoadSnapshotsResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 20007 :
        DataHolder dataHolder5 = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 20008 :
        DataHolder FetchSelfResult = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 20009 :
        DataHolder FetchAllPlayersDataHolder = ParcelUtils.readParcelable(data, DataHolder.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 20019 :
        data.readInt();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 20020 :
        data.readInt();
        // Same int-then-Bundle layout as 8002.
        Bundle ResolutionBundle = ParcelUtils.readParcelable(data, Bundle.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      // Listed after 20020, but a switch matches by value, not position, so this case is still
      // reached for 20012.
      case 20012 :
        // Only code that reads a Status, using Status.CREATOR.
        Status status = ParcelUtils.readParcelable(data, Status.CREATOR);
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
      case 23001 :
        data.readInt();
        gamesClient = (GamesCallbackStub) this;
        reply.writeNoException();
        return true;
    }
    // Reached only when no case matched; every case above returns true, so nothing has been read
    // from data or written to reply at this point.
    return false;
  }
}
