/*
 * Checked exception without a message that stores the MyMediaDataProvider given at construction.
 */
package fm.yuyin.android.music;

final class ProviderReadException extends Exception {

    ProviderReadException(MyMediaDataProvider mymediadataprovider) {
        super();
        provider = mymediadataprovider;
    }

    final MyMediaDataProvider provider;

}
