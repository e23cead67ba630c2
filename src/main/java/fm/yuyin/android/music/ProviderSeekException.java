/*
 * Checked exception with no message that keeps a final reference to a MyMediaDataProvider.
 */
package fm.yuyin.android.music;

final class ProviderSeekException extends Exception {

    ProviderSeekException(MyMediaDataProvider mymediadataprovider) {
        super();
        provider = mymediadataprovider;
    }

    final MyMediaDataProvider provider;

}
