/*
 * Passes data provider events on to a MyMediaPlayer by setting its temp-file fields and calling
 * its preparation and buffering methods. Errors go to preStop, received ranges go to filledData,
 * and network status goes to the error listener. Preparation ends through prepareCompletion,
 * either on file creation or when a path arrives for a file that already exists.
 */
package fm.yuyin.android.music;

final class PlayerDataReceiver implements MyMediaDataProvider.DataReceiver {

    @Override
    public final void DataError(int code) {

        player.preStop(code);
    }

    @Override
    public final void DataFileCreate() {
    	DataFileExist(true);
    	player.prepareCompletion();
    }

    @Override
    public final void DataFileExist(boolean flag) {
    	player.mLib.m_tempFile_exist = flag;
    }

    @Override
    public final void DataFileLength(long l1) {

        player.m_tempFile_len = l1;
    }

    @Override
    public final void DataNetStatus(int status) {

        // Reports the status to the error listener, if one is set, with code -1276.
        if (player.mOnErrorListener != null)
            player.mOnErrorListener.onError(player, -1276, status);
    }

    @Override
    public final void DataPath(String s) {

        // Only a result of 0 stores the path and starts preparation; any other result leaves the
        // player unchanged.
        int res = player._setDataSource(s, 1);
        if (res==0) {
            player.m_tempPath = s;
            player._prepare();

            if (player.mLib.m_tempFile_exist)
                    player.prepareCompletion();
        }
    }

    @Override
    public final int DataReceived(int i, int j) {
        int rev = player.filledData(i, j);
        return rev;
    }

    @Override
    public final void DataServerNum(String s) {
    }



    final MyMediaPlayer player;

    PlayerDataReceiver(MyMediaPlayer myplayer) {
        super();
        player = myplayer;
    }
}
