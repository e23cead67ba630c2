/*
 * Checked exception with no message, holding the MyMediaDataProvider passed to its constructor.
 */
package fm.yuyin.android.music;

final class ProviderOpenException extends Exception {

    ProviderOpenException(MyMediaDataProvider mymediadataprovider) {
        super();
        provider = mymediadataprovider;
    }

    final MyMediaDataProvider provider;



}
