/*
 * Checked exception without a message that keeps the MyMediaDataProvider it was built with.
 */
package fm.yuyin.android.music;

final class ProviderCloseException extends Exception {

    ProviderCloseException(MyMediaDataProvider mymediadataprovider) {
        super();
        provider = mymediadataprovider;
    }

    final MyMediaDataProvider provider;

}
