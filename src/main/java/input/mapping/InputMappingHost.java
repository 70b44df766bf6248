/*
 * Contract a host implements to start input mapping and take the app's provider and listener.
 */
package input.mapping;

public interface InputMappingHost {
    void init();

    void setMappingProvider(InputMappingProvider inputMappingProvider);

    void setRemappingListener(InputRemappingListener inputRemappingListener);
}
