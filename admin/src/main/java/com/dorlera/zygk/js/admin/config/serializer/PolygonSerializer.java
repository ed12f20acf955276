/*
 * Writes a JTS Polygon through fastjson2 as a GeoJSON-style map, and a LinkedHashMap keeps "type"
 * ahead of "coordinates". Coordinates is a list of rings: the exterior ring comes first, then each
 * interior ring in index order. A square with one hole therefore produces two rings.
 */
package com.dorlera.zygk.js.admin.config.serializer;

import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.writer.ObjectWriter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Polygon;

public class PolygonSerializer implements ObjectWriter<Polygon> {
    @Override
    public void write(JSONWriter jsonWriter, Object object, Object fieldName, Type fieldType, long features) {
        Map<String, Object> geoJson = new LinkedHashMap<>();
        geoJson.put("type", "Polygon");
        Polygon polygon = (Polygon) object;
        List<List<Double[]>> coordinates = new ArrayList<>();
        // 外环
        Coordinate[] exteriorCoords = polygon.getExteriorRing().getCoordinates();
        List<Double[]> shell = this.convertCoordinates(exteriorCoords);
        coordinates.add(shell);
        for (int i = 0; i < polygon.getNumInteriorRing(); i++) {
            Coordinate[] interiorCoords = polygon.getInteriorRingN(i).getCoordinates();
            coordinates.add(this.convertCoordinates(interiorCoords));
        }
        geoJson.put("coordinates", coordinates);
        jsonWriter.write(geoJson);
    }

    /**
     * Each point becomes a two-element [x, y] array and any Z value is dropped. Because JTS rings
     * are closed, the first point appears again at the end of each list.
     */
    private List<Double[]> convertCoordinates(Coordinate[] coords) {
        List<Double[]> list = new ArrayList<>();
        for (Coordinate coord : coords) {
            list.add(new Double[]{coord.getX(), coord.getY()});
        }
        return list;
    }
}
