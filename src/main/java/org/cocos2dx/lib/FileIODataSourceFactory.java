/*
 * Supplies a new FileIODataSource for each media3 request.
 */
package org.cocos2dx.lib;

import androidx.media3.datasource.DataSource;

class FileIODataSourceFactory implements DataSource.Factory {
    @Override
    public DataSource createDataSource() {
        return new FileIODataSource();
    }
}
