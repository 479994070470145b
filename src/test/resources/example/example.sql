CREATE TABLE departments(id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(40) NOT NULL,
    active BOOLEAN DEFAULT TRUE, founded DATE, manager_id INT);
CREATE TABLE employees(id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(40) NOT NULL, salary DECIMAL(10, 2),
    dept_id INT REFERENCES departments(id) ON DELETE CASCADE);
INSERT INTO departments(name, active, founded) VALUES ('Sales', TRUE, DATE '2019-03-01'),
    ('Research', TRUE, DATE '2020-09-15'), ('Archive', FALSE, DATE '2015-01-10');
INSERT INTO employees(name, salary, dept_id) VALUES ('Ann Lee', 4200, 1), ('Bo Diaz', 3900, 1),
    ('Cy Park', 5100, 2), ('Di Moss', 4700, 2), ('Ed Hale', 3100, 3);
UPDATE departments SET manager_id = id * 2 - 1;
