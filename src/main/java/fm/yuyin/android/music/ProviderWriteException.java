/*
 * Checked exception without a message that carries the MyMediaDataProvider it was created with.
 */
package fm.yuyin.android.music;

final class ProviderWriteException extends Exception {

    ProviderWriteException(MyMediaDataProvider mymediadataprovider) {
        super();
        provider = mymediadataprovider;
    }

    final MyMediaDataProvider provider;

}
